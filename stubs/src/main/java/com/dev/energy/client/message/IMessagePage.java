/*
 * Stand-in for the energy framework's message page (com.dev.energy, not available here):
 * a page whose panels register with it and receive each message it sends.
 */
package com.dev.energy.client.message;

import com.dev.energy.client.data.DataAccessor;
import com.dev.energy.client.ui.panel.AbstractSupportPanel;

public interface IMessagePage {

	void sendMessage(String message);

	void register(AbstractSupportPanel panel);

	DataAccessor getData();
}
