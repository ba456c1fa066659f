package com.solvovio.client.network.logging;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

/**
 * Makes a logged body readable: JSON objects and arrays are pretty-printed, any other text is
 * returned unchanged.
 */
final class LogFormatter {

	private LogFormatter() {
	}

	static String format(String body) {
		if (body == null) return "";
		String trimmed = body.trim();
		if (!(trimmed.startsWith("{") && trimmed.endsWith("}")) && !(trimmed.startsWith("[") && trimmed.endsWith("]"))) {
			return body;
		}
		try {
			JsonElement json = new JsonParser().parse(trimmed);
			return new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(json);
		} catch (JsonSyntaxException e) {
			return body;
		}
	}
}
