/*
 * Stand-in for GWT-Ext (com.gwtext, not available here), built on GWT's own widgets.
 * A panel with an optional title header.
 */
package com.gwtext.client.widgets;

import com.google.gwt.dom.client.Style.Overflow;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;

public class Panel extends FlowPanel {

	private final Label header = new Label();

	public Panel() {
		header.setVisible(false);
		add(header);
	}

	@Override
	public void setTitle(String title) {
		header.setText(title);
		header.setVisible(true);
	}

	public void setHeader(boolean header) {
		this.header.setVisible(header);
	}

	public void setSize(int width, int height) {
		setPixelSize(width, height);
	}

	public void setWidth(int width) {
		setWidth(width + "px");
	}

	public void setHeight(int height) {
		setHeight(height + "px");
	}

	public void setAutoScroll(boolean autoScroll) {
		getElement().getStyle().setOverflow(autoScroll ? Overflow.AUTO : Overflow.VISIBLE);
	}

	public void setAutoShow(boolean autoShow) {
		setVisible(autoShow);
	}
}
