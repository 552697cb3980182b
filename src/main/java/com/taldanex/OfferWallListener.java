/*
 * Shows a toast when the offer wall changes state, one message for state 0 and another for state
 * 1; other states are ignored.
 */
package com.taldanex;

import android.widget.Toast;

import com.nd.dianjin.listener.OfferWallStateListener;

class OfferWallListener implements OfferWallStateListener {
    final Main activity;

    OfferWallListener(Main main) {
        activity = main;
    }

    @Override
    public void onOfferWallState(int state) {
        switch (state) {
            case 0:
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, "推广墙结束", 0).show();
                break;
            case 1:
                Toast.makeText(activity, "推广墙开始", 0).show();
                break;
        }
    }
}
