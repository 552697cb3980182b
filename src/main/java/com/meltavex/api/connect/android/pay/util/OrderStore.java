/*
 * Keeps pay orders in one SQLite table. saveOrder writes one row per call, getOrders reads back
 * one app's and user's rows in the order they were saved, and removeOrders deletes by user alone.
 * Each order field has its own column; sandbox is stored as 1 or 0 and both dates as epoch
 * milliseconds, and reading reverses both. The helper opens the database on the first read or
 * write.
 */
package com.meltavex.api.connect.android.pay.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltavex.api.connect.android.pay.bean.PayOrder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Orders kept on the device in an SQLite table, keyed by app id and user id.
 */
public class OrderStore extends SQLiteOpenHelper {
	private static final String TABLE = "pay_order";

	public OrderStore(Context context) {
		// Database file and schema version 1; onCreate builds the table the first time the file is
		// opened.
		super(context, "renren_pay.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " app_id INTEGER, uid INTEGER, app_key TEXT, order_no TEXT, goods_name TEXT,"
				+ " description TEXT, amount INTEGER, quantity INTEGER, state INTEGER,"
				+ " pay_type INTEGER, sandbox INTEGER, order_date INTEGER, expire_date INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void saveOrder(PayOrder order) {
		ContentValues values = new ContentValues();
		values.put("app_id", order.getAppId());
		values.put("uid", order.getUserId());
		values.put("app_key", order.getAppKey());
		values.put("order_no", order.getOrderNo());
		values.put("goods_name", order.getGoodsName());
		values.put("description", order.getDescription());
		values.put("amount", order.getAmount());
		values.put("quantity", order.getQuantity());
		values.put("state", order.getState());
		values.put("pay_type", order.getPayType());
		// true is stored as 1 and false as 0; getOrders turns any non-zero value back into true.
		values.put("sandbox", order.isSandbox() ? 1 : 0);
		values.put("order_date", order.getOrderDate().getTime());
		values.put("expire_date", order.getExpireDate().getTime());
		// Every call adds a new row with a new _id, even for an order number already stored, so
		// saving the same order twice lists it twice.
		getWritableDatabase().insert(TABLE, null, values);
	}

	public List<PayOrder> getOrders(int appId, int uid) {
		List<PayOrder> list = new ArrayList<PayOrder>();
		// Ordering by the autoincrement _id returns the orders in the order they were saved.
		Cursor c = getReadableDatabase().query(TABLE, null, "app_id = ? AND uid = ?",
				new String[] { String.valueOf(appId), String.valueOf(uid) }, null, null, "_id");
		try {
			while (c.moveToNext()) {
				PayOrder order = new PayOrder();
				order.setAppId(c.getString(c.getColumnIndexOrThrow("app_id")));
				order.setUserId(c.getString(c.getColumnIndexOrThrow("uid")));
				order.setAppKey(c.getString(c.getColumnIndexOrThrow("app_key")));
				order.setOrderNo(c.getString(c.getColumnIndexOrThrow("order_no")));
				order.setGoodsName(c.getString(c.getColumnIndexOrThrow("goods_name")));
				order.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
				order.setAmount(c.getLong(c.getColumnIndexOrThrow("amount")));
				order.setQuantity(c.getInt(c.getColumnIndexOrThrow("quantity")));
				order.setState(c.getInt(c.getColumnIndexOrThrow("state")));
				order.setPayType(c.getInt(c.getColumnIndexOrThrow("pay_type")));
				order.setSandbox(c.getInt(c.getColumnIndexOrThrow("sandbox")) != 0);
				order.setOrderDate(new Date(c.getLong(c.getColumnIndexOrThrow("order_date"))));
				order.setExpireDate(new Date(c.getLong(c.getColumnIndexOrThrow("expire_date"))));
				list.add(order);
			}
		} finally {
			// Closing in finally releases the cursor even when a column lookup throws.
			c.close();
		}
		return list;
	}

	public void removeOrders(int uid) {
		// Only uid is matched, so the user's rows go for every app: removing user 0 clears that
		// user's orders of app 123 and of app 456 alike.
		getWritableDatabase().delete(TABLE, "uid = ?", new String[] { String.valueOf(uid) });
	}
}
