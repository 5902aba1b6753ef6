/*
 * Declares data operations that each take raw SQL text and, except findAll, an array of parameter
 * values, with results typed by Type.
 */
package org.springframework.web.idao;

import java.util.List;

public interface IDao<Type> {
	public void add(Object[] param, String sql) throws Exception;

	public List<Type> findByAny(Object[] arr, String sql) throws Exception;

	public void delete(Object[] param, String sql) throws Exception;

	public void modify(Object[] param, String sql) throws Exception;

	public List<Type> findAll(String sql) throws Exception;
}
