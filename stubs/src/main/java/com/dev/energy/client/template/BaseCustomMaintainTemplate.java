/*
 * Stand-in for the energy framework's maintain page template (com.dev.energy, not available
 * here): a page with its data accessor, headed by its title.
 */
package com.dev.energy.client.template;

import com.dev.energy.client.data.DataAccessor;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;

public abstract class BaseCustomMaintainTemplate extends AbstractCustomPageTemplate {

	protected DataAccessor data;

	@Override
	public void draw(VerticalPanel mainPanel) {
		mainPanel.add(new Label(getTitle()));
	}

	public DataAccessor getData() {
		return data;
	}
}
