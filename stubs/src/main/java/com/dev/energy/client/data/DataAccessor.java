/*
 * Stand-in for the energy framework's data accessor (com.dev.energy, not available here):
 * a remote call of a manager's method; its messages, if any, go to the message line, a failed
 * call to onFailure, a lost call to onTimeOutFailure.
 */
package com.dev.energy.client.data;

import com.dev.energy.client.ApplicationWindow;
import com.dev.energy.client.message.IMessagePage;
import com.dev.energy.client.rpc.CommonService;
import com.dev.energy.client.rpc.CommonServiceAsync;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public abstract class DataAccessor {

	private static final CommonServiceAsync SERVICE = GWT.create(CommonService.class);

	private IMessagePage page;

	public DataAccessor(IMessagePage page) {
		this.page = page;
	}

	public void sendMessage(String message) {
		page.sendMessage(message);
	}

	public void remoteCall(final String message, String manager, String method, Map param) {
		SERVICE.call(manager, method, param, new AsyncCallback<Map>() {

			public void onSuccess(Map result) {
				String text = "";
				for (Object each : (List) result.get(CommonService.MESSAGES)) {
					text += each + " ";
				}
				String failure = (String) result.get(CommonService.FAILURE);
				if (text.length() > 0 || failure != null) {
					ApplicationWindow.getCurrentMessageLabel().setText(failure == null ? text : text + failure);
				}
				if (failure == null) {
					DataAccessor.this.onSuccess(message, result);
				} else {
					DataAccessor.this.onFailure(message, result);
				}
			}

			public void onFailure(Throwable caught) {
				if (!onTimeOutFailure(message)) {
					ApplicationWindow.getCurrentMessageLabel().setText(caught.getMessage());
				}
			}
		});
	}

	public abstract void onSuccess(String message, Map result);

	public abstract void onFailure(String message, Map result);

	public abstract boolean onTimeOutFailure(String message);
}
