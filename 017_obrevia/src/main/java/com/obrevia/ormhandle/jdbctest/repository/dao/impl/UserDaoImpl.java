/*
 * Looks up t_user rows whose name equals the argument exactly, with the name bound as a JDBC
 * parameter. BeanPropertyRowMapper maps the id and name columns onto User through its setters. No
 * match gives an empty list.
 */
package com.obrevia.ormhandle.jdbctest.repository.dao.impl;

import com.obrevia.ormhandle.jdbctest.repository.dao.IUserDao;
import com.obrevia.ormhandle.jdbctest.repository.pojo.User;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class UserDaoImpl implements IUserDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public List<User> queryByName(String name) {
		return jdbcTemplate.query("select id, name from t_user where name = ?",
				new BeanPropertyRowMapper<>(User.class), name);
	}
}
