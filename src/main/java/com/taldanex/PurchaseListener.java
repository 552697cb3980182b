/*
 * Turns a consume request result into a toast. 0 is success and shows the returned action number,
 * codes 6001 to 6006 each map to a fixed error message, and any other code shows the raw number.
 */
package com.taldanex;

import android.widget.Toast;

import com.nd.dianjin.webservice.WebServiceListener;

class PurchaseListener extends WebServiceListener {
    final Main activity;

    PurchaseListener(Main main) {
        activity = main;
    }

    @Override
    public void onResponse(int i, Object obj) {
        // The cast throws ClassCastException unless obj is an Integer or null.
        showConsumeResult(i, (Integer) obj);
    }

    public void showConsumeResult(int i, Integer integer) {
        switch (i) {
            case 0:
                Toast.makeText(activity, "消费成功消费动作号为:" + integer, 0).show();
                break;
            case 6001:
                Toast.makeText(activity, "支付请求失败", 0).show();
                break;
            case 6002:
                Toast.makeText(activity, "余额不足", 0).show();
                break;
            case 6003:
                Toast.makeText(activity, "账号不存在", 0).show();
                break;
            case 6004:
                Toast.makeText(activity, "订单号重复", 0).show();
                break;
            case 6005:
                Toast.makeText(activity, "一次性交易金额超过最大限定金额", 0).show();
                break;
            case 6006:
                Toast.makeText(activity, "不存在该类型的消费动作ID", 0).show();
                break;
            // An unlisted code such as 7000 is shown in the generic message.
            default:
                Toast.makeText(activity, "未知错误，错误码为:" + i, 0).show();
        }
    }
}
