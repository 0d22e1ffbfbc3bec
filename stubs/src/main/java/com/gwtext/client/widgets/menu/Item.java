/*
 * Stand-in for GWT-Ext (com.gwtext, not available here), built on GWT's own widgets.
 */
package com.gwtext.client.widgets.menu;

import com.gwtext.client.widgets.menu.event.BaseItemListenerAdapter;

public class Item extends BaseItem {

	public Item(String text, BaseItemListenerAdapter listener) {
		super(text, listener);
	}
}
