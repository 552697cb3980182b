// Stand-in for OfferWallStateListener of the DianJin offer-wall SDK (com.nd.dianjin), which can't
// be had here: the callback for the offer wall's start (1) and end (0).
package com.nd.dianjin.listener;

public interface OfferWallStateListener {
	void onOfferWallState(int state);
}
