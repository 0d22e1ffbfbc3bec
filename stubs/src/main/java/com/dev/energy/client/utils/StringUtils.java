/*
 * Stand-in for the energy framework's client string utilities (com.dev.energy, not available here).
 */
package com.dev.energy.client.utils;

public class StringUtils {

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
