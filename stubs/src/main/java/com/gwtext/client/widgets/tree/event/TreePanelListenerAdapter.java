/*
 * Stand-in for GWT-Ext (com.gwtext, not available here), built on GWT's own widgets.
 */
package com.gwtext.client.widgets.tree.event;

import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.tree.TreeNode;

public class TreePanelListenerAdapter {

	public void onContextMenu(TreeNode node, EventObject e) {}
}
