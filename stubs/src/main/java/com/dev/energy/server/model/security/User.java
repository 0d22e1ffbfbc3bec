/*
 * Stand-in for the energy framework's user (com.dev.energy, not available here):
 * login, display name, the admin flag and the groups the user belongs to.
 */
package com.dev.energy.server.model.security;

import com.dev.energy.server.model.Entity;

import java.util.Set;

public class User extends Entity {

	private static final long serialVersionUID = 1L;

	private String login;

	private String name;

	private boolean admin;

	private Set<Group> groups;

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	public Set<Group> getGroups() {
		return groups;
	}

	public void setGroups(Set<Group> groups) {
		this.groups = groups;
	}
}
