// Stand-in for xUtils 2 (com.lidroid.xutils), written from this project's callers; not the library's code.
package com.lidroid.xutils.http;

/**
 * A successful reply. Callers read only the decoded body, result.
 */
public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
