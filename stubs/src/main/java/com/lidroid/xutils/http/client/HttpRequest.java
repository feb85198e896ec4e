// Stand-in for xUtils 2 (com.lidroid.xutils), written from this project's callers; not the library's code.
package com.lidroid.xutils.http.client;

/**
 * Only the nested method enum is used by the callers.
 */
public class HttpRequest {

	private HttpRequest() {
	}

	public static enum HttpMethod {
		GET, POST
	}
}
