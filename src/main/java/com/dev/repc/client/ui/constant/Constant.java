/*
 * Shared client-side display constants.
 */
package com.dev.repc.client.ui.constant;

public interface Constant {

	/**
	 * A MessageFormat-style pattern; {0} is replaced by a node name to draw it bold and blue.
	 */
	public static final String TREE_NODE_DIS_HTML = "<font color='blue' style='font-weight:bold;padding-top:1px;'>{0}</font>";
}
