/*
 * Stand-in for the energy framework's page config (com.dev.energy, not available here):
 * a configured page's title and the titles of its inputs and columns; createPage makes a
 * plain page that shows them.
 */
package com.dev.energy.client.config.page;

import com.dev.energy.client.data.DataAccessor;
import com.dev.energy.client.message.IMessagePage;
import com.dev.energy.client.template.AbstractCustomPageTemplate;
import com.google.gwt.user.client.rpc.IsSerializable;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;

import java.util.ArrayList;
import java.util.Map;

public class PageConfig implements IsSerializable {

	private String title;

	private ArrayList<String> inputTitles;

	private ArrayList<String> columnTitles;

	public PageConfig() {}

	public PageConfig(String title, ArrayList<String> inputTitles, ArrayList<String> columnTitles) {
		this.title = title;
		this.inputTitles = inputTitles;
		this.columnTitles = columnTitles;
	}

	@SuppressWarnings("rawtypes")
	public AbstractCustomPageTemplate createPage(Map params, IMessagePage opener) {
		return new AbstractCustomPageTemplate() {

			@Override
			public void draw(VerticalPanel mainPanel) {
				mainPanel.add(new Label(title));
				HorizontalPanel inputs = new HorizontalPanel();
				for (String inputTitle : inputTitles) {
					inputs.add(new Label(inputTitle));
					inputs.add(new TextBox());
				}
				mainPanel.add(inputs);
				Grid columns = new Grid(1, columnTitles.size());
				for (int i = 0; i < columnTitles.size(); i++) {
					columns.setText(0, i, columnTitles.get(i));
				}
				mainPanel.add(columns);
			}

			@Override
			public String getTitle() {
				return title;
			}

			public DataAccessor getData() {
				return null;
			}
		};
	}
}
