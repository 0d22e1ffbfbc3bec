/*
 * Stand-in for the energy framework's RPC service (com.dev.energy, not available here):
 * calls a method of a named Spring bean with a Map, finds a configured page, names the user.
 */
package com.dev.energy.client.rpc;

import com.dev.energy.client.config.page.PageConfig;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.Map;

@RemoteServiceRelativePath("common")
public interface CommonService extends RemoteService {

	/** key of the result: the messages the call left for the user */
	String MESSAGES = "_messages";

	/** key of the result: the key of the BusinessException that failed the call */
	String FAILURE = "_failure";

	@SuppressWarnings("rawtypes")
	Map call(String manager, String method, Map param);

	PageConfig getPageConfig(String pageId);

	String getUserName();
}
