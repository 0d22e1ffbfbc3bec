/*
 * Sets up the GWT client window for the report center. Once the framework has built the UI it
 * opens ReportFilePage, and it fills the two top link cells. It also opens pop-up pages from
 * server-side page configs. The user-name hyperlink is created in topLinkContent and later
 * rewritten by setUserNameInfo, so those two calls share the currentUser field. Two JSNI methods
 * find the element with id "downloadIframe" and point its src at the context path plus a relative
 * path.
 */
package com.dev.repc.client;

import com.dev.energy.client.ApplicationWindow;
import com.dev.energy.client.config.page.PageConfig;
import com.dev.energy.client.rpc.CatchPageConfigAsync;
import com.dev.energy.client.template.AbstractCustomPageTemplate;
import com.dev.energy.client.ui.page.IPopupPage;
import com.dev.repc.client.ui.page.ReportFilePage;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Hyperlink;

import java.util.Map;

public class ReportCenter extends ApplicationWindow {

	public static Hyperlink changeWarehouse = null;

	/**
	 * Stays null until topLinkContent runs; setUserNameInfo dereferences it without a check, so
	 * the framework must fill the top links before it reports the user name.
	 */
	private Hyperlink currentUser = null;

	/* -----------Customize your client code following the
	 * flow-------------------------------- */
	public void initNativeMethod() {}

	public void afterInitializingUI() {
		// The report page is the only page opened at start-up; its own tabs load their data when
		// they are built.
		showPage(new ReportFilePage());
	}

	public void afterInitConfigContext() {}

	public void topLinkContent(Element td) {
		// Starts with a non-breaking space so the cell keeps its height until setUserNameInfo
		// supplies the real name.
		currentUser = new Hyperlink("&nbsp;", "");
		DOM.appendChild(td, currentUser.getElement());
	}

	public void topLinkContent2(Element td) {
		DOM.setInnerHTML(td, "&nbsp;");
	}

	protected void setUserNameInfo(String clientUserName) {
		currentUser.setText(clientUserName);
	}

	public void bottomLinkContent(Element td) {}

	public void changePopPage(final String pageId, final Map map) {

		// The page config arrives asynchronously, so the page is built inside the callback and not
		// when changePopPage returns.
		context.getPageConfig(pageId, new CatchPageConfigAsync() {

			@Override
			public void afterInvotion(PageConfig pageConfig) {
				// The map is passed through as the page's input; the cast assumes every config
				// reached through this path builds an IPopupPage.
				IPopupPage iPage = (IPopupPage) pageConfig.createPage(map, null);
				// Only custom templates are shown and loaded here, and show runs before initData
				// so the page exists before its data is filled in. Other pop-up types are created
				// but not shown by this method.
				if (iPage instanceof AbstractCustomPageTemplate) {
					((AbstractCustomPageTemplate) iPage).show();
					((AbstractCustomPageTemplate) iPage).initData();
				}
				// Clears any status text once the pop-up has been handled, including the case
				// where nothing was shown.
				getCurrentMessageLabel().setText("");
			}
		});

	}

	public void bottomLinkContent2(Element td) {}

	// define as a native function
	public native Element getDownloadIframeHandle() /*-{
													return $doc.getElementById("downloadIframe");
													}-*/;

	// define as a native function
	public native void setDownloadIframeSrc(String path) /*-{
															var downloadIframe = typeof(path)!="undefined"?path:"downloadIframe";
															var url = @com.dev.lims.client.ui.page.LocaleBasedImpl::getContenxtPath()();
															url = url+downloadIframe;
															$doc.getElementById("downloadIframe").src=url;
															}-*/;

}
