/*
 * Shows a balance query result as a toast. -1 is failure, 0 shows the balance and stores it in
 * GameScreen.coinCount, and any other code is shown with its number.
 */
package com.taldanex;

import android.widget.Toast;

import com.nd.dianjin.webservice.WebServiceListener;

class BalanceListener extends WebServiceListener {
    final Main activity;

    BalanceListener(Main main) {
        activity = main;
    }

    @Override
    public void onResponse(int i, Object obj) {
        // The cast throws ClassCastException unless obj is a Float or null.
        showBalanceResult(i, (Float) obj);
    }

    public void showBalanceResult(int i, Float f) {
        switch (i) {
            case -1:
                Toast.makeText(activity, "获取余额失败", 0).show();
                break;
            case 0:
                Toast.makeText(activity, "当前余额：" + f, 0).show();
                GameScreen.coinCount = f;
                break;
            default:
                Toast.makeText(activity, "未知错误，错误码为:" + i, 0).show();
        }
    }
}
