/*
 * Stand-in for GWT-Ext (com.gwtext, not available here), built on GWT's own widgets.
 * A browser event.
 */
package com.gwtext.client.core;

import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.user.client.Window;

public class EventObject {

	private final NativeEvent event;

	public EventObject(NativeEvent event) {
		this.event = event;
	}

	public void stopEvent() {
		event.preventDefault();
		event.stopPropagation();
	}

	public int[] getXY() {
		return new int[] { event.getClientX() + Window.getScrollLeft(), event.getClientY() + Window.getScrollTop() };
	}
}
