/*
 * Stand-in for the energy framework's custom page template (com.dev.energy, not available here):
 * a page draws itself into a panel, shown in the window's main area or as a popup, and passes
 * each message on to its registered panels.
 */
package com.dev.energy.client.template;

import com.dev.energy.client.message.IMessagePage;
import com.dev.energy.client.ui.page.IPopupPage;
import com.dev.energy.client.ui.panel.AbstractSupportPanel;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCustomPageTemplate implements IMessagePage, IPopupPage {

	private List<AbstractSupportPanel> panels = new ArrayList<AbstractSupportPanel>();

	public abstract void draw(VerticalPanel mainPanel);

	public abstract String getTitle();

	public void initData() {}

	public Widget createWidget() {
		VerticalPanel mainPanel = new VerticalPanel();
		draw(mainPanel);
		return mainPanel;
	}

	public void show() {
		DialogBox box = new DialogBox(true);
		box.setText(getTitle());
		box.setWidget(createWidget());
		box.center();
	}

	public void register(AbstractSupportPanel panel) {
		panels.add(panel);
	}

	public void sendMessage(String message) {
		for (AbstractSupportPanel panel : panels) {
			panel.doDispath(message);
		}
	}
}
