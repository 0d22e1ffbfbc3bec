/*
 * Stand-in for the energy framework's common DAO (com.dev.energy, not available here):
 * loads, stores, deletes and queries entities through the Hibernate session of the current
 * transaction. A Collection value of a named parameter is bound as a parameter list.
 */
package com.dev.energy.server.dao;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.hibernate.SessionFactory;
import org.hibernate.query.Query;

public class CommonDao {

	private SessionFactory sessionFactory;

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public <T> T load(Class<T> clazz, Serializable id) {
		return sessionFactory.getCurrentSession().get(clazz, id);
	}

	public void store(Object entity) {
		sessionFactory.getCurrentSession().saveOrUpdate(entity);
	}

	public void delete(Object entity) {
		sessionFactory.getCurrentSession().delete(entity);
	}

	@SuppressWarnings("rawtypes")
	public List findByQuery(String hql) {
		return sessionFactory.getCurrentSession().createQuery(hql).list();
	}

	@SuppressWarnings("rawtypes")
	public List findByQuery(String hql, String[] names, Object[] values) {
		return createQuery(hql, names, values).list();
	}

	public Object findByQueryUniqueResult(String hql, String[] names, Object[] values) {
		return createQuery(hql, names, values).uniqueResult();
	}

	public int executeByHql(String hql, String[] names, Object[] values) {
		return createQuery(hql, names, values).executeUpdate();
	}

	@SuppressWarnings("rawtypes")
	private Query createQuery(String hql, String[] names, Object[] values) {
		Query query = sessionFactory.getCurrentSession().createQuery(hql);
		for (int i = 0; i < names.length; i++) {
			if (values[i] instanceof Collection) {
				query.setParameterList(names[i], (Collection) values[i]);
			} else {
				query.setParameter(names[i], values[i]);
			}
		}
		return query;
	}
}
