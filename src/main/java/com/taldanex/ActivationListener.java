package com.taldanex;

import android.widget.Toast;

import com.nd.dianjin.listener.AppActivatedListener;

class ActivationListener implements AppActivatedListener {
    final Main activity;

    ActivationListener(Main main) {
        activity = main;
    }

    @Override
    public void onAppActivatedResponse(int code, Float reward) {
        // Code 7 shows the rewarded amount and 8 shows a zero reward. Any other code shows an
        // error text, and reward is ignored.
        switch (code) {
            case 7:
                Toast.makeText(activity, "奖励M币:" + reward, 0).show();
                break;
            case 8:
                Toast.makeText(activity, "奖励M币:0", 0).show();
                break;
            default:
                Toast.makeText(activity, "奖励M币:ERROR", 0).show();
                break;
        }
    }
}
