/*
 * Stand-in for the energy framework's role (com.dev.energy, not available here):
 * a role is given to groups; an advanced role sees every report file.
 */
package com.dev.energy.server.model.security;

import com.dev.energy.server.model.Entity;

import java.util.Set;

public class Role extends Entity {

	private static final long serialVersionUID = 1L;

	private String name;

	private boolean advanced;

	private Set<Group> groups;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isAdvanced() {
		return advanced;
	}

	public void setAdvanced(boolean advanced) {
		this.advanced = advanced;
	}

	public Set<Group> getGroups() {
		return groups;
	}

	public void setGroups(Set<Group> groups) {
		this.groups = groups;
	}
}
