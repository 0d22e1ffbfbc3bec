/*
 * String constants for report style values, such as picture, text or sql.
 */
package com.dev.repc.server.model.report;

public interface FileStyle {
	
	public static final String PICTURE = "picture";
	
	public static final String PICTURETEXT = "pictureText";

	public static final String TEXT = "text";

	public static final String SQL = "sql";
}
