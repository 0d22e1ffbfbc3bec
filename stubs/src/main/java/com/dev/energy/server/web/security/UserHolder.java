/*
 * Stand-in for the energy framework's user holder and sign-in (com.dev.energy, not available
 * here): the user signed in to the current call's session, and the reference model and language
 * from the settings repc.referenceModel and repc.language. signIn is the sign-in stand-in: it
 * signs in the user of the given login without asking for a password.
 */
package com.dev.energy.server.web.security;

import com.dev.energy.server.model.security.User;
import com.dev.energy.server.security.acegi.holder.SecurityContextHolder;

import javax.servlet.http.HttpSession;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.web.context.WebApplicationContext;

public class UserHolder {

	public static final String USER = "energy.user";

	public static User getUser() {
		return (User) SecurityContextHolder.getCurrentSession().getAttribute(USER);
	}

	public static String getReferenceModel() {
		return System.getProperty("repc.referenceModel", "repc");
	}

	public static String getLanguage() {
		return System.getProperty("repc.language", "zh_CN");
	}

	public static User signIn(HttpSession httpSession, String login) {
		BeanFactory factory = (BeanFactory) httpSession.getServletContext().getAttribute(
				WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
		Session session = factory.getBean(SessionFactory.class).openSession();
		try {
			User user = (User) session.createQuery("from User u where u.login = :login")
					.setParameter("login", login).uniqueResult();
			httpSession.setAttribute(USER, user);
			return user;
		} finally {
			session.close();
		}
	}
}
