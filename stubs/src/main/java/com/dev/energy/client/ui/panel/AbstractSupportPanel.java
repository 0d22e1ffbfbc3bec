/*
 * Stand-in for the energy framework's support panel (com.dev.energy, not available here):
 * a panel of a page that registers with it, reaches its data and receives its messages.
 */
package com.dev.energy.client.ui.panel;

import com.dev.energy.client.data.DataAccessor;
import com.dev.energy.client.message.IMessagePage;
import com.gwtext.client.widgets.Panel;

public abstract class AbstractSupportPanel extends Panel {

	private IMessagePage page;

	public AbstractSupportPanel(IMessagePage page, String id) {
		this.page = page;
		getElement().setId(id);
		page.register(this);
	}

	public DataAccessor getData() {
		return page.getData();
	}

	public void doDispath(String message) {}
}
