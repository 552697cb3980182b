/*
 * Stand-in for the Renren social SDK's status request (the text of a status to post), which
 * can't be had here. Only the constructor that Main calls.
 */
package com.meltavex.api.connect.android.status;

public class StatusSetRequestParam {
	public StatusSetRequestParam(String status) {
	}
}
