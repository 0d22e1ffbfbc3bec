/*
 * Stand-in for GWT-Ext (com.gwtext, not available here), built on GWT's own widgets.
 * A tree node: its text (HTML) and its children, which a click shows or hides. A context menu
 * on it tells the node's listeners, then those of its tree panel.
 */
package com.gwtext.client.widgets.tree;

import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.ContextMenuEvent;
import com.google.gwt.event.dom.client.ContextMenuHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;
import com.gwtext.client.core.EventObject;
import com.gwtext.client.data.Node;
import com.gwtext.client.widgets.tree.event.TreeNodeListenerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TreeNode extends Node {

	final FlowPanel panel = new FlowPanel();

	final HTML label = new HTML();

	private final FlowPanel childPanel = new FlowPanel();

	private boolean leaf;

	private List<TreeNodeListenerAdapter> listeners = new ArrayList<TreeNodeListenerAdapter>();

	public TreeNode() {
		label.setStyleName("x-tree-node");
		childPanel.getElement().getStyle().setPaddingLeft(16, Unit.PX);
		childPanel.setVisible(false);
		panel.add(label);
		panel.add(childPanel);
		label.addClickHandler(new ClickHandler() {

			public void onClick(ClickEvent event) {
				setExpanded(!childPanel.isVisible());
			}
		});
		label.addDomHandler(new ContextMenuHandler() {

			public void onContextMenu(ContextMenuEvent event) {
				EventObject e = new EventObject(event.getNativeEvent());
				for (TreeNodeListenerAdapter listener : listeners) {
					listener.onContextMenu(TreeNode.this, e);
				}
				Widget parent = panel.getParent();
				while (parent != null && !(parent instanceof TreePanel)) {
					parent = parent.getParent();
				}
				if (parent != null) {
					((TreePanel) parent).fireContextMenu(TreeNode.this, e);
				}
			}
		}, ContextMenuEvent.getType());
	}

	public void setText(String html) {
		label.setHTML(html);
	}

	public void setIcon(String icon) {
		// The string is added as a CSS class on the label, whereas GWT-Ext's setIcon takes the
		// path of an icon image.
		label.addStyleName(icon);
	}

	public void setExpanded(boolean expanded) {
		childPanel.setVisible(expanded);
	}

	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public void addListener(TreeNodeListenerAdapter listener) {
		listeners.add(listener);
	}

	@Override
	public void appendChild(Node node) {
		super.appendChild(node);
		childPanel.add(((TreeNode) node).panel);
	}

	@Override
	public void removeChild(Node node) {
		super.removeChild(node);
		childPanel.remove(((TreeNode) node).panel);
	}
}
