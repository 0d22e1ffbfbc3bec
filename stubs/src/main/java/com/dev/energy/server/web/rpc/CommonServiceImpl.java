/*
 * Stand-in for the energy framework's RPC endpoint (com.dev.energy, not available here).
 * invoke calls a method of a named Spring bean with the call's Map and returns its Map with the
 * messages the call left; a BusinessException comes back as a failure with its key. Each call
 * runs in the caller's session, into which the user named by the setting repc.login (default
 * admin) is signed in (sign-in stand-in).
 */
package com.dev.energy.server.web.rpc;

import com.dev.energy.client.config.page.PageConfig;
import com.dev.energy.client.rpc.CommonService;
import com.dev.energy.server.config.UniConfig;
import com.dev.energy.server.exception.BusinessException;
import com.dev.energy.server.security.acegi.holder.SecurityContextHolder;
import com.dev.energy.server.util.LocalizedMessage;
import com.dev.energy.server.web.security.UserHolder;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.dom4j.Element;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.web.context.support.WebApplicationContextUtils;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class CommonServiceImpl extends RemoteServiceServlet implements CommonService {

	private static final long serialVersionUID = 1L;

	public static Map invoke(BeanFactory factory, String manager, String method, Map param) throws Exception {
		LocalizedMessage.takeMessages();
		Map result;
		try {
			Object bean = factory.getBean(manager);
			Method call = bean.getClass().getMethod(method, Map.class);
			result = new HashMap((Map) call.invoke(bean, param));
		} catch (InvocationTargetException e) {
			if (!(e.getTargetException() instanceof BusinessException)) {
				throw e;
			}
			result = new HashMap();
			result.put(FAILURE, e.getTargetException().getMessage());
		}
		result.put(MESSAGES, new ArrayList<String>(LocalizedMessage.takeMessages()));
		return result;
	}

	@Override
	protected void onBeforeRequestDeserialized(String serializedRequest) {
		HttpSession session = getThreadLocalRequest().getSession();
		SecurityContextHolder.setCurrentSession(session);
		if (UserHolder.getUser() == null) {
			UserHolder.signIn(session, System.getProperty("repc.login", "admin"));
		}
	}

	public Map call(String manager, String method, Map param) {
		try {
			return invoke(WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext()), manager,
					method, param);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public PageConfig getPageConfig(String pageId) {
		UniConfig uniConfig = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext())
				.getBean(UniConfig.class);
		Element page = uniConfig.getPage(pageId, UserHolder.getReferenceModel());
		if (page == null) {
			return null;
		}
		ArrayList<String> inputTitles = new ArrayList<String>();
		ArrayList<String> columnTitles = new ArrayList<String>();
		collectTitles(page, "inputUI", inputTitles);
		collectTitles(page, "column", columnTitles);
		return new PageConfig(text(page.attributeValue("title")), inputTitles, columnTitles);
	}

	public String getUserName() {
		return UserHolder.getUser().getName();
	}

	private void collectTitles(Element parent, String name, List<String> titles) {
		for (Iterator it = parent.elementIterator(); it.hasNext();) {
			Element element = (Element) it.next();
			if (name.equals(element.getName())) {
				titles.add(text(element.attributeValue("title")));
			}
			collectTitles(element, name, titles);
		}
	}

	private String text(String key) {
		return LocalizedMessage.getMessage(key, UserHolder.getReferenceModel(), UserHolder.getLanguage());
	}
}
