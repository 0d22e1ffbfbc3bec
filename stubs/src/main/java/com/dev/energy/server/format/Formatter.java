/*
 * Stand-in for the energy framework's cell formatter (com.dev.energy, not available here).
 */
package com.dev.energy.server.format;

import java.util.List;

public interface Formatter {

	@SuppressWarnings("rawtypes")
	String format(String property, Object cellValue, List origenData, String referenceModel, String locale);
}
