/*
 * Stand-in for GWT-Ext (com.gwtext, not available here), built on GWT's own widgets.
 */
package com.gwtext.client.widgets.menu.event;

import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.menu.BaseItem;

public class BaseItemListenerAdapter {

	public void onClick(BaseItem item, EventObject e) {}
}
