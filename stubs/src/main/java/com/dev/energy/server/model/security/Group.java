/*
 * Stand-in for the energy framework's user group (com.dev.energy, not available here).
 */
package com.dev.energy.server.model.security;

import com.dev.energy.server.model.Entity;

public class Group extends Entity {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
