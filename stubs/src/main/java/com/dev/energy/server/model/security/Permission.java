/*
 * Stand-in for the energy framework's permission (com.dev.energy, not available here):
 * a role's right on a page element, named by the element's id.
 */
package com.dev.energy.server.model.security;

import com.dev.energy.server.model.Entity;

public class Permission extends Entity {

	private static final long serialVersionUID = 1L;

	private String elementId;

	private Role role;

	public String getElementId() {
		return elementId;
	}

	public void setElementId(String elementId) {
		this.elementId = elementId;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}
}
