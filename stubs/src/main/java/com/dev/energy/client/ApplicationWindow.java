/*
 * Stand-in for the energy framework's application window (com.dev.energy, not available here):
 * the GWT entry point that lays out the top links, the message line, the main area and the
 * bottom links, calls the application's hooks in order and opens configured pages.
 */
package com.dev.energy.client;

import com.dev.energy.client.config.page.PageConfig;
import com.dev.energy.client.rpc.CatchPageConfigAsync;
import com.dev.energy.client.rpc.CommonService;
import com.dev.energy.client.rpc.CommonServiceAsync;
import com.dev.energy.client.template.AbstractCustomPageTemplate;
import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.SimplePanel;

public abstract class ApplicationWindow implements EntryPoint {

	protected static final CommonServiceAsync context = GWT.create(CommonService.class);

	private static final Label messageLabel = new Label();

	private static final SimplePanel mainArea = new SimplePanel();

	public void onModuleLoad() {
		initNativeMethod();
		Grid top = new Grid(1, 2);
		topLinkContent(top.getCellFormatter().getElement(0, 0));
		topLinkContent2(top.getCellFormatter().getElement(0, 1));
		Grid bottom = new Grid(1, 2);
		bottomLinkContent(bottom.getCellFormatter().getElement(0, 0));
		bottomLinkContent2(bottom.getCellFormatter().getElement(0, 1));
		messageLabel.getElement().setId("messageLine");
		RootPanel.get().add(top);
		RootPanel.get().add(messageLabel);
		RootPanel.get().add(mainArea);
		RootPanel.get().add(bottom);
		afterInitConfigContext();
		context.getUserName(new AsyncCallback<String>() {

			public void onSuccess(String userName) {
				setUserNameInfo(userName);
			}

			public void onFailure(Throwable caught) {
				messageLabel.setText(caught.getMessage());
			}
		});
		afterInitializingUI();
	}

	public abstract void initNativeMethod();

	public abstract void afterInitializingUI();

	public abstract void afterInitConfigContext();

	public abstract void topLinkContent(Element td);

	public abstract void topLinkContent2(Element td);

	protected abstract void setUserNameInfo(String clientUserName);

	public abstract void bottomLinkContent(Element td);

	public abstract void bottomLinkContent2(Element td);

	public static Label getCurrentMessageLabel() {
		return messageLabel;
	}

	public static void showPage(AbstractCustomPageTemplate page) {
		mainArea.setWidget(page.createWidget());
		page.initData();
	}

	public static void changePage(String pageId) {
		context.getPageConfig(pageId, new CatchPageConfigAsync() {

			@Override
			public void afterInvotion(PageConfig pageConfig) {
				showPage(pageConfig.createPage(null, null));
			}
		});
	}
}
