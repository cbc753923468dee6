// Stand-in for xUtils 2 com.lidroid.xutils.http.ResponseInfo.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final int statusCode;
	public T result;

	public ResponseInfo(int statusCode, T result) {
		this.statusCode = statusCode;
		this.result = result;
	}
}
