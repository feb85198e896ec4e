/*
 * Stand-in for the Baidu search SDK's SearchResult, written from the app's callers, which test
 * `result.error != SearchResult.ERRORNO.NO_ERROR`.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR
	}

	public ERRORNO error = ERRORNO.NO_ERROR;

	public SearchResult() {
	}
}
