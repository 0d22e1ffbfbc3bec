/*
 * Stand-in for GWT-Ext (com.gwtext, not available here), built on GWT's own widgets.
 */
package com.gwtext.client.widgets.tree.event;

import com.gwtext.client.core.EventObject;
import com.gwtext.client.data.Node;

public class TreeNodeListenerAdapter {

	public void onContextMenu(Node node, EventObject e) {}
}
