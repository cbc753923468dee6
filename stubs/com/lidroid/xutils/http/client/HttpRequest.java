// Stand-in for xUtils 2 com.lidroid.xutils.http.client.HttpRequest (only the method enum).
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		/**
		 * Only GET exists here; xUtils 2 also lists POST, PUT, DELETE and others.
		 */
		GET
	}
}
