/*
 * Stand-in for GWT-Ext (com.gwtext, not available here), built on GWT's own widgets.
 * A node with its user object and child nodes.
 */
package com.gwtext.client.data;

import java.util.ArrayList;
import java.util.List;

public class Node {

	private Object userObject;

	private List<Node> children = new ArrayList<Node>();

	public Object getUserObject() {
		return userObject;
	}

	public void setUserObject(Object userObject) {
		this.userObject = userObject;
	}

	public Node[] getChildNodes() {
		return children.toArray(new Node[children.size()]);
	}

	/**
	 * Appending a node twice lists it twice here, unlike GWT-Ext, which first removes a node from
	 * its old parent.
	 */
	public void appendChild(Node node) {
		children.add(node);
	}

	public void removeChild(Node node) {
		children.remove(node);
	}
}
