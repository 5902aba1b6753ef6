/*
 * Sends add, delete and modify to the inherited update call and both lookups to the inherited
 * query call, leaving row-to-entity conversion to subclasses through toEntity.
 */
package org.springframework.web.dao;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.springframework.web.idao.IDao;

public abstract class EntityDao<Type> extends BaseDao<Object> implements IDao<Object> {
	public EntityDao() {
		super();
	}

	@Override
	public void add(Object[] param, String sql) throws Exception {

		update(sql, param);
	}

	@Override
	public void delete(Object[] param, String sql) throws Exception {

		update(sql, param);
	}

	@Override
	public List<Object> findAll(String sql) throws Exception {

		return query(sql, null);
	}

	@Override
	public List<Object> findByAny(Object[] arr_select, String sql) throws Exception {
		List<Object> list = new ArrayList<Object>();
		list = query(sql, arr_select);
		// An empty result becomes null rather than an empty list, so callers must null-check;
		// findAll returns the query result unchanged.
		if (list.size() > 0) {
			return list;
		} else {
			return null;
		}

	}

	@Override
	public void modify(Object[] param, String sql) throws Exception {
		update(sql, param);

	}

	@Override
	public abstract Type toEntity(ResultSet rs);

}
