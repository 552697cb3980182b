// Stand-in for WebServiceListener of the DianJin offer-wall SDK (com.nd.dianjin), which can't be
// had here: the callback that gets the answer of a balance query or a consume.
package com.nd.dianjin.webservice;

public abstract class WebServiceListener {
	public abstract void onResponse(int code, Object result);
}
