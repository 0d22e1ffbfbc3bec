/*
 * Stand-in for GWT-Ext (com.gwtext, not available here), built on GWT's own widgets.
 * A menu item: a click on an enabled item hides its menu and tells the listener.
 */
package com.gwtext.client.widgets.menu;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Label;
import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.menu.event.BaseItemListenerAdapter;

public class BaseItem {

	final Label label;

	Menu menu;

	private boolean disabled;

	public BaseItem(String text, final BaseItemListenerAdapter listener) {
		label = new Label(text);
		label.setStyleName("x-menu-item");
		label.addClickHandler(new ClickHandler() {

			public void onClick(ClickEvent event) {
				if (!disabled) {
					menu.hide();
					listener.onClick(BaseItem.this, new EventObject(event.getNativeEvent()));
				}
			}
		});
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
		label.setStyleName("x-item-disabled", disabled);
	}
}
