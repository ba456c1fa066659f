/*
 * Intercepts each OkHttp call, reports it to an HttpLogger according to a volatile Level, and
 * returns the response unchanged. intercept reads the level once and logs the request, with its
 * body when the content type is printable. It then times chain.proceed, and buffers and decodes
 * printable response bodies through readResponseBody and decodeBody. The static media-type
 * predicates decide what is printable, and charsetName produces the charset name that
 * CompressUtils and URLDecoder take.
 */
package com.solvovio.client.network.logging;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import com.socks.library.KLog;
import com.solvovio.client.utils.CompressUtils;
import com.solvovio.client.utils.UrlUtils;

public final class HttpLoggingInterceptor implements Interceptor {
	/**
	 * Fallback used when a content type carries no charset parameter.
	 */
	private static final Charset UTF_8 = Charset.forName("UTF-8");
	private final HttpLogger logger;
	/**
	 * Volatile, so a level set on one thread is seen by calls running on others; the default NONE
	 * never calls the logger.
	 */
	private volatile Level level = Level.NONE;

	public HttpLoggingInterceptor(HttpLogger logger) {
		this.logger = logger;
	}

	/**
	 * Change the level at which this interceptor logs.
	 */
	public HttpLoggingInterceptor setLevel(Level level) {
		if (level == null) throw new NullPointerException("level == null. Use Level.NONE instead.");
		this.level = level;
		return this;
	}

	public Level getLevel() {
		return level;
	}

	@Override public Response intercept(Chain chain) throws IOException {
		// Read once into a local, so a concurrent setLevel cannot change the decision partway
		// through one call.
		Level level = this.level;

		Request request = chain.request();
		// True only for ALL and REQUEST; a body that is absent or has a non-printable type goes to
		// logRequest instead.
		boolean logRequestBody = level == Level.ALL || level != Level.NONE && level == Level.REQUEST;
		if (logRequestBody) {
			if (request.body() != null && isPrintable(request.body().contentType()))
				logger.logRequestWithBody(request, getRequestBody(request));
			else logger.logRequest(request);
		}

		boolean logResponseBody = level == Level.ALL || level != Level.NONE && level == Level.RESPONSE;
		// Timing starts only when the response will be logged; otherwise tookMs stays 0.
		long startNs = logResponseBody ? System.nanoTime() : 0;

		Response response;
		try { response = chain.proceed(request);
		} catch (Exception e) {
			// Failures from the rest of the chain are logged under the tag _Logg and rethrown, so
			// callers still get the original exception.
			KLog.d("_Logg", e.getLocalizedMessage());
			throw e;
		}
		long tookMs = 0;
		if (logResponseBody) {
			long endNs = System.nanoTime();
			// Still nanoseconds here; toMillis converts it at the logger call, e.g. 250,000,000 ns
			// becomes 250 ms.
			tookMs = endNs - startNs;
		}

		ResponseBody responseBody = response.body();
		String bodyString = null;
		// A printable response body is buffered and decoded at every level, including NONE.
		if (responseBody != null && isPrintable(responseBody.contentType()))
			bodyString = readResponseBody(request, response, logResponseBody);

		if (logResponseBody) {
			List<String> segmentList = request.url().encodedPathSegments();
			String responseHeaders = response.headers().toString();
			int code = response.code();
			boolean isSuccessful = response.isSuccessful();
			// bodyContentType holds the HTTP status message from response.message().
			String bodyContentType = response.message();
			String url = response.request().url().toString();

			if (responseBody != null && isPrintable(responseBody.contentType()))
				logger.logResponseWithBody(TimeUnit.NANOSECONDS.toMillis(tookMs), isSuccessful, code,
						responseHeaders, responseBody.contentType(), bodyString, segmentList, bodyContentType, url);
			else logger.logResponse(TimeUnit.NANOSECONDS.toMillis(tookMs), isSuccessful, code,
					responseHeaders, segmentList, bodyContentType, url);
		}

		return response;
	}


	/**
	 * Judges a buffer as text by copying at most its first 64 bytes into a separate buffer, so the
	 * original is not consumed, and checking up to 16 UTF-8 code points. A tab or newline passes,
	 * a NUL byte returns false, and an empty buffer returns true.
	 */
	static boolean isPlainText(Buffer buffer) {
		try {
			Buffer prefix = new Buffer();
			long byteCount = buffer.size() < 64 ? buffer.size() : 64;
			buffer.copyTo(prefix, 0, byteCount);
			for (int i = 0; i < 16; i++) {
				if (prefix.exhausted()) break;
				int codePoint = prefix.readUtf8CodePoint();
				if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint))
					return false;
			}
			return true;
		} catch (EOFException e) {
			return false; // Truncated UTF-8 sequence.
		}
	}

	private boolean hasEncoding(Headers headers) {
		String s = headers.get("Content-Encoding");
		return s != null && !s.equalsIgnoreCase("identity");
	}

	/**
	 * request(Long.MAX_VALUE) pulls the whole body into the source's buffer, and decodeBody reads
	 * a clone, so the bytes stay available to whoever reads the response next. An IOException
	 * becomes a small JSON-style error string.
	 */
	private String readResponseBody(Request request, Response response, boolean logResponseBody) throws IOException {
		try {
			ResponseBody responseBody = response.newBuilder()
					.build()
					.body();
			BufferedSource source = responseBody.source();
			source.request(Long.MAX_VALUE);
			Buffer buffer = source.buffer();
			return decodeBody(responseBody, response.headers().get("Content-Encoding"), buffer.clone());

		} catch (IOException e) {
			e.printStackTrace();
			return "{\"error\": \"" + e.getMessage() + "\"}";
		}
	}

	/**
	 * Uses the content type's charset or UTF-8, then gunzips or inflates through CompressUtils for
	 * a gzip or zlib encoding, matched case-insensitively, and reads plain text for any other or
	 * missing encoding.
	 */
	private String decodeBody(ResponseBody responseBody, String encoding, Buffer buffer) {
		Charset charset = UTF_8;
		MediaType contentType = responseBody.contentType();
		if (contentType != null) charset = contentType.charset(charset);

		if (encoding != null && encoding.equalsIgnoreCase("gzip"))
			return CompressUtils.gunzipToString(buffer.readByteArray(), charsetName(charset));
		else if (encoding != null && encoding.equalsIgnoreCase("zlib"))
			return CompressUtils.inflateToString(buffer.readByteArray(), charsetName(charset));
		else return buffer.readString(charset);
	}

	/**
	 * Writes the body into a fresh buffer and decodes it with the content type's charset or UTF-8.
	 * When UrlUtils judges the text URL-encoded it is URL-decoded, so %20 becomes a space, and
	 * then LogFormatter formats it. A request with no body gives an empty string.
	 */
	public static String getRequestBody(Request request) throws UnsupportedEncodingException {
		try {
			final Request copy = request.newBuilder().build();
			RequestBody requestBody = copy.body();
			if (requestBody == null) return "";
			Buffer buffer = new Buffer();
			requestBody.writeTo(buffer);

			Charset charset = UTF_8;
			MediaType contentType = requestBody.contentType();
			if (contentType != null) charset = contentType.charset(charset);

			String body = buffer.readString(charset);
			body = UrlUtils.isUrlEncoded(body) ? URLDecoder.decode(body, charsetName(charset)) : body;
			return LogFormatter.format(body);

		} catch (final IOException e) {
			e.printStackTrace();
			return "{\"error\": \"" + e.getMessage() + "\"}";
		}
	}
	/**
	 * A null media type matches none of the predicates, so intercept treats a body without a
	 * content type as not printable; application/vnd.api+json matches through isJson, while
	 * image/png matches nothing.
	 */
	public static boolean isPrintable(MediaType mediaType) {
		return isText(mediaType)
				|| isPlain(mediaType)
				|| isJson(mediaType)
				|| isFormUrlEncoded(mediaType)
				|| isHtml(mediaType)
				|| isXml(mediaType);
	}

	public static boolean isText(MediaType mediaType) {
		// Compares the primary type exactly, while the subtype checks below lowercase it and match
		// substrings, so xhtml+xml satisfies both isXml and isHtml.
		return mediaType != null && mediaType.type() != null && mediaType.type().equals("text");
	}

	public static boolean isPlain(MediaType mediaType) {
		return mediaType != null && mediaType.subtype() != null && mediaType.subtype().toLowerCase().contains("plain");
	}

	public static boolean isJson(MediaType mediaType) {
		return mediaType != null && mediaType.subtype() != null && mediaType.subtype().toLowerCase().contains("json");
	}

	public static boolean isXml(MediaType mediaType) {
		return mediaType != null && mediaType.subtype() != null && mediaType.subtype().toLowerCase().contains("xml");
	}

	public static boolean isHtml(MediaType mediaType) {
		return mediaType != null && mediaType.subtype() != null && mediaType.subtype().toLowerCase().contains("html");
	}

	public static boolean isFormUrlEncoded(MediaType mediaType) {
		return mediaType != null && mediaType.subtype() != null && mediaType.subtype().toLowerCase().contains("x-www-form-urlencoded");
	}
	/**
	 * Returns toString() as is unless it contains "[", in which case the text between the first
	 * "[" and the last character is used, e.g. "X[UTF-8]" gives "UTF-8".
	 */
	public static String charsetName(Charset charset) {
		String str = charset.toString();
		int start = str.indexOf("[");
		if (start == -1) return str;
		else return str.substring(start + 1, str.length() - 1);
	}

	/**
	 * REQUEST logs only requests, RESPONSE only responses with timing, and ALL both.
	 */
	public enum Level {
		NONE,
		REQUEST,
		RESPONSE,
		ALL
	}
}
