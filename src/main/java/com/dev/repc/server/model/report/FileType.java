/*
 * Type codes for report files; generateDocument builds a reportPage only for REPORT.
 */
package com.dev.repc.server.model.report;

public interface FileType {
	
	public static final String REPORT = "REPORT";
	
	public static final String SQL = "SQL";
	
}
