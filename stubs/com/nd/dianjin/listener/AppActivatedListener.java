// Stand-in for AppActivatedListener of the DianJin offer-wall SDK (com.nd.dianjin), which can't be
// had here: the callback for the reward of an app activated from the offer wall.
package com.nd.dianjin.listener;

public interface AppActivatedListener {
	void onAppActivatedResponse(int code, Float reward);
}
