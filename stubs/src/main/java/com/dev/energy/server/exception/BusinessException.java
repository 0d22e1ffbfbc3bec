/*
 * Stand-in for the energy framework's business exception (com.dev.energy, not available here):
 * a rule broken by the user, named by its message key.
 */
package com.dev.energy.server.exception;

public class BusinessException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BusinessException(String key) {
		super(key);
	}
}
