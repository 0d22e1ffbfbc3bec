/*
 * Stand-in for the energy framework's encoder (com.dev.energy, not available here):
 * writes every non-ASCII character as a unicode escape (backslash, u, four hex digits),
 * as .properties files need.
 */
package com.dev.energy.server.util;

public class EncoderUtil {

	public static String GB2312ToUniCode(String text) {
		if (text == null) {
			return "";
		}
		StringBuffer buffer = new StringBuffer();
		for (char c : text.toCharArray()) {
			if (c < 128) {
				buffer.append(c);
			} else {
				String hex = Integer.toHexString(c);
				buffer.append("\\u").append("0000".substring(hex.length())).append(hex);
			}
		}
		return buffer.toString();
	}
}
