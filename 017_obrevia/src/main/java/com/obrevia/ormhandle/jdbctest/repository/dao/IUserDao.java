/*
 * Data-access contract that returns the users matching a given name.
 */
package com.obrevia.ormhandle.jdbctest.repository.dao;

import com.obrevia.ormhandle.jdbctest.repository.pojo.User;

import java.util.List;

public interface IUserDao {
	public List<User> queryByName(String name);
}
