/*
 * Top-level page that holds two tabbed trees: the full report catalogue and the user's favourites.
 * It creates the shared data accessor before building the tabs, because each tab's constructor
 * starts its data load at once through that accessor.
 */
package com.dev.repc.client.ui.page;

import com.dev.energy.client.template.BaseCustomMaintainTemplate;
import com.dev.repc.client.ui.data.Page_RF_DataAccessor;
import com.google.gwt.user.client.rpc.IsSerializable;
import com.google.gwt.user.client.ui.TabPanel;
import com.google.gwt.user.client.ui.VerticalPanel;

public class ReportFilePage extends BaseCustomMaintainTemplate implements IsSerializable {

	@Override
	public void draw(VerticalPanel mainPanel) {
		super.draw(mainPanel);
		// Must run before drawMainPanel: the panel constructors call initRFData and initMRFData,
		// which cast and use the accessor.
		initalDataAccessor();
		drawMainPanel(mainPanel);
	}

	protected void drawMainPanel(VerticalPanel mainPanel) {
		TabPanel tp = new TabPanel();

		tp.add(new Sub_RF_Panel(this), "报表中心");
		tp.add(new Sub_MRF_Panel(this), "我的报表");
		// Opens on the catalogue tab; the favourites tab is already built and loading.
		tp.selectTab(0);
		mainPanel.add(tp);
	}

	protected Page_RF_DataAccessor getDataAccessor() {
		// Returns a fresh accessor on every call, separate from the one stored in data by
		// initalDataAccessor.
		return new Page_RF_DataAccessor(this);
	}

	protected void initalDataAccessor() {
		this.data = new Page_RF_DataAccessor(this);
	}

	@Override
	public String getTitle() {
		return "报表文件";
	}

}
