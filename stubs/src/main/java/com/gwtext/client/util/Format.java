/*
 * Stand-in for GWT-Ext (com.gwtext, not available here), built on GWT's own widgets.
 * Puts a value in the place of {0}.
 */
package com.gwtext.client.util;

public class Format {

	public static String format(String format, String value) {
		return format.replace("{0}", value);
	}
}
