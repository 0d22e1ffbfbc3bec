/*
 * Stand-in for the energy framework's RPC service (com.dev.energy, not available here): async side.
 */
package com.dev.energy.client.rpc;

import com.dev.energy.client.config.page.PageConfig;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Map;

@SuppressWarnings("rawtypes")
public interface CommonServiceAsync {

	void call(String manager, String method, Map param, AsyncCallback<Map> callback);

	void getPageConfig(String pageId, AsyncCallback<PageConfig> callback);

	void getUserName(AsyncCallback<String> callback);
}
