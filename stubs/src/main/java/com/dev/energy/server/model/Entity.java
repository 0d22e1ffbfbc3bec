/*
 * Stand-in for the energy framework's base entity (com.dev.energy, not available here):
 * a surrogate Long id, as the project's entities and Hibernate mappings use it.
 */
package com.dev.energy.server.model;

import java.io.Serializable;

public abstract class Entity implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public boolean isNew() {
		return id == null;
	}
}
