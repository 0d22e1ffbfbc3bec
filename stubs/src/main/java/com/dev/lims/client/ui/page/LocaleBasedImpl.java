/*
 * Stand-in for the maker's lims locale page (com.dev.lims, not available here):
 * the web application's context path.
 */
package com.dev.lims.client.ui.page;

import com.google.gwt.core.client.GWT;

public class LocaleBasedImpl {

	public static String getContenxtPath() {
		return GWT.getHostPageBaseURL();
	}
}
