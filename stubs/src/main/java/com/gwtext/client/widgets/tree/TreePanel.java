/*
 * Stand-in for GWT-Ext (com.gwtext, not available here), built on GWT's own widgets.
 * A panel that shows a tree from its root node and tells its listeners of a node's context menu.
 */
package com.gwtext.client.widgets.tree;

import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.Panel;
import com.gwtext.client.widgets.tree.event.TreePanelListenerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TreePanel extends Panel {

	private TreeNode root;

	private List<TreePanelListenerAdapter> listeners = new ArrayList<TreePanelListenerAdapter>();

	public void setRootNode(TreeNode root) {
		this.root = root;
		add(root.panel);
	}

	public void setRootVisible(boolean rootVisible) {
		root.label.setVisible(rootVisible);
	}

	public void addListener(TreePanelListenerAdapter listener) {
		listeners.add(listener);
	}

	void fireContextMenu(TreeNode node, EventObject e) {
		for (TreePanelListenerAdapter listener : listeners) {
			listener.onContextMenu(node, e);
		}
	}
}
