/*
 * Stand-in for GWT-Ext (com.gwtext, not available here), built on GWT's own widgets.
 * A context menu in a popup; a shown menu hides any other.
 */
package com.gwtext.client.widgets.menu;

import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.VerticalPanel;

public class Menu {

	private static Menu shown;

	private final PopupPanel popup = new PopupPanel(true);

	private final VerticalPanel items = new VerticalPanel();

	public Menu() {
		popup.setWidget(items);
	}

	public void addItem(BaseItem item) {
		item.menu = this;
		items.add(item.label);
	}

	public void showAt(int[] xy) {
		if (shown != null) {
			shown.hide();
		}
		shown = this;
		popup.setPopupPosition(xy[0], xy[1]);
		popup.show();
	}

	void hide() {
		popup.hide();
	}
}
