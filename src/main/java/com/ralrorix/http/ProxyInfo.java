/*
 * Holds a proxy's host and port, both fixed when the object is built.
 */
package com.ralrorix.http;

public class ProxyInfo {
	private String host;
	private int port;
	
	public ProxyInfo(String host, int port) {
		this.host = host;
		this.port = port;
	}
	
	public String getHost() {
		return host;
	}
	
	public int getPort() {
		return port;
	}
}
