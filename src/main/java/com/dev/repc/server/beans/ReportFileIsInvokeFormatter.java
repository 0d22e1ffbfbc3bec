/*
 * Maps a report cell to an authorization label: values above zero read as authorized, while null,
 * zero or negatives do not.
 */
package com.dev.repc.server.beans;

import com.dev.energy.server.format.Formatter;

import java.util.List;

public class ReportFileIsInvokeFormatter implements Formatter {

	@Override
	public String format(String property, Object cellValue, List origenData,
			String referenceModel, String locale) {
		String result = "未授权";
		if(cellValue != null && Long.valueOf(cellValue.toString()) > 0L) {
			result = "已授权";
		}
		return result;
	}

}
