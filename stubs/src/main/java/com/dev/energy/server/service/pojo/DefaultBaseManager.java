/*
 * Stand-in for the energy framework's base manager (com.dev.energy, not available here):
 * holds the common DAO and passes load, store and delete on to it.
 */
package com.dev.energy.server.service.pojo;

import com.dev.energy.server.dao.CommonDao;
import com.dev.energy.server.service.BaseManager;

import java.io.Serializable;

public class DefaultBaseManager implements BaseManager {

	protected CommonDao commonDao;

	public void setCommonDao(CommonDao commonDao) {
		this.commonDao = commonDao;
	}

	public <T> T load(Class<T> clazz, Serializable id) {
		return commonDao.load(clazz, id);
	}

	public void store(Object entity) {
		commonDao.store(entity);
	}

	public void delete(Object entity) {
		commonDao.delete(entity);
	}
}
