/*
 * Holds one payment order's fields with non-null defaults and derives a signature from its
 * identifying fields. String fields start empty and both dates start at construction time. The
 * string and Date setters ignore null and setAmount ignores non-positive values, so most getters
 * never return null. The copy constructor and sign() read through the getters, so they see what
 * callers see.
 */
package com.meltavex.api.connect.android.pay.bean;

import com.meltavex.api.connect.android.Util;

import java.util.Date;

public class PayOrder {
	private String appId = "";
	private String appKey = "";
	private String userId = "";
	private boolean sandbox = false;
	private String remark = "";
	private int state = 0;
	private String goodsName = "";
	private long amount = 0;
	private int quantity = 0;
	private Date orderDate = new Date();
	private Date expireDate = new Date();
	private String description = "";
	private String orderNo = "";
	private int payType = 0;

	public PayOrder() {
	}

	/**
	 * Copies every field except sandbox and remark, which keep false and empty. Both Date fields
	 * point at the source's own Date objects, so mutating either one shows in both orders.
	 */
	public PayOrder(PayOrder o) {
		this.appId = o.getAppId();
		this.amount = o.getAmount();
		this.appKey = o.getAppKey();
		this.quantity = o.getQuantity();
		this.orderDate = o.getOrderDate();
		this.description = o.getDescription();
		this.expireDate = o.getExpireDate();
		this.goodsName = o.getGoodsName();
		this.state = o.getState();
		this.orderNo = o.getOrderNo();
		this.userId = o.getUserId();
		this.payType = o.getPayType();
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setAmount(long amount) {
		// Zero and negative amounts are ignored, leaving the previous value, which is 0 if never
		// set.
		if (amount > 0)
			this.amount = amount;
	}

	public void setAppId(String appId) {
		if (appId != null)
			this.appId = appId;
	}

	public void setOrderDate(Date orderDate) {
		if (orderDate != null)
			this.orderDate = orderDate;
	}

	public void setSandbox(boolean sandbox) {
		this.sandbox = sandbox;
	}

	public boolean isPaid() {
		return this.state == 2;
	}

	/**
	 * Joins appId, appKey, orderNo, quantity and amount with no separators and passes the result
	 * to Util.digest. Example: "10", "k", "A7", 2 and 300 give "10kA72300".
	 */
	public String sign() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.getAppId()).append(this.getAppKey())
				.append(this.getOrderNo()).append(this.getQuantity())
				.append(this.getAmount());

		return Util.digest(sb.toString());
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setAppKey(String appKey) {
		if (appKey != null)
			this.appKey = appKey;
	}

	public void setExpireDate(Date expireDate) {
		if (expireDate != null)
			this.expireDate = expireDate;
	}

	public String getAppId() {
		return appId;
	}

	/**
	 * Same effect as setState; both write the one state field that isPaid compares with 2.
	 */
	public void setStatus(int status) {
		this.state = status;
	}

	public void setUserId(String userId) {
		if (userId != null)
			this.userId = userId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setGoodsName(String goodsName) {
		if (goodsName != null)
			this.goodsName = goodsName;
	}

	public String getUserId() {
		return userId;
	}

	public void setDescription(String description) {
		if (description != null)
			this.description = description;
	}

	public int getState() {
		return state;
	}

	public void setOrderNo(String orderNo) {
		// Unlike the other string setters this one has no null guard, so getOrderNo can return
		// null and sign() would append the text "null".
		this.orderNo = orderNo;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public long getAmount() {
		return amount;
	}

	public int getQuantity() {
		return quantity;
	}

	public Date getOrderDate() {
		return orderDate;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public String getDescription() {
		return description;
	}

	public int getPayType() {
		return payType;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public boolean isSandbox() {
		return sandbox;
	}
}
