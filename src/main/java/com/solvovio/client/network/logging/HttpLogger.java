/*
 * Receives what HttpLoggingInterceptor extracts from each call: the request, with its decoded body
 * when printable, and the response as elapsed milliseconds, status, headers, path segments,
 * message, URL and optional body.
 */
package com.solvovio.client.network.logging;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;

public interface HttpLogger {

	void logRequest(Request request);

	void logRequestWithBody(Request request, String body);

	void logResponse(long tookMs, boolean isSuccessful, int code, String responseHeaders, List<String> segmentList, String message, String url);

	void logResponseWithBody(long tookMs, boolean isSuccessful, int code, String responseHeaders, MediaType contentType, String body, List<String> segmentList, String message, String url);
}
