/*
 * Stand-in for the energy framework's security context holder (com.dev.energy, not available
 * here): the HttpSession of the call being served on this thread.
 */
package com.dev.energy.server.security.acegi.holder;

import javax.servlet.http.HttpSession;

public class SecurityContextHolder {

	private static final ThreadLocal<HttpSession> CURRENT_SESSION = new ThreadLocal<HttpSession>();

	public static HttpSession getCurrentSession() {
		return CURRENT_SESSION.get();
	}

	public static void setCurrentSession(HttpSession session) {
		CURRENT_SESSION.set(session);
	}
}
