/*
 * Fills numbered placeholders by plain text replacement: pattern "{0}/{1}" with args a and b gives
 * "a/b".
 */
package com.dev.repc.server.tools.format;

public class Format {

	/**
	 * 用参数依次替换字符串中的{0}、{1}...
	 */
	public static String format(String pattern, String[] args) {
		String result = pattern;
		for (int i = 0; i < args.length; i++) {
			result = result.replace("{" + i + "}", args[i]);
		}
		return result;
	}
}
