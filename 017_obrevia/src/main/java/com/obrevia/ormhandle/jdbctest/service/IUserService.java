/*
 * Service contract for looking up users by name, called by the REST controller.
 */
package com.obrevia.ormhandle.jdbctest.service;

import com.obrevia.ormhandle.jdbctest.repository.pojo.User;

import java.util.List;

public interface IUserService {
	public List<User> queryByName(String name);
}
