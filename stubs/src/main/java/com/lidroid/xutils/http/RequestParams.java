// Stand-in for xUtils 2 (com.lidroid.xutils), written from this project's callers; not the library's code.
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;

/**
 * The body of a request: either one entity sent as-is, or form parameters.
 */
public class RequestParams {

	private HttpEntity bodyEntity;
	private final List<String[]> bodyParams = new ArrayList<String[]>();

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	/** Read by HttpUtils. */
	public HttpEntity getBodyEntity() {
		return bodyEntity;
	}

	/** Read by HttpUtils: name/value pairs in the order they were added. */
	public List<String[]> getBodyParams() {
		return bodyParams;
	}
}
