/*
 * Stand-in for the energy framework's page config callback (com.dev.energy, not available here):
 * hands a found page config on; a page that is not configured is said on the message line.
 */
package com.dev.energy.client.rpc;

import com.dev.energy.client.ApplicationWindow;
import com.dev.energy.client.config.page.PageConfig;
import com.google.gwt.user.client.rpc.AsyncCallback;

public abstract class CatchPageConfigAsync implements AsyncCallback<PageConfig> {

	public abstract void afterInvotion(PageConfig pageConfig);

	public void onSuccess(PageConfig pageConfig) {
		if (pageConfig == null) {
			ApplicationWindow.getCurrentMessageLabel().setText("页面不存在");
		} else {
			afterInvotion(pageConfig);
		}
	}

	public void onFailure(Throwable caught) {
		ApplicationWindow.getCurrentMessageLabel().setText(caught.getMessage());
	}
}
