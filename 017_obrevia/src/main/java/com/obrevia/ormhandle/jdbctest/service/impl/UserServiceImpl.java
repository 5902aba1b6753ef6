/*
 * Implements the user lookup by passing the name straight to the injected DAO, with no checks,
 * caching or conversion, so the result is returned exactly as the DAO gives it.
 */
package com.obrevia.ormhandle.jdbctest.service.impl;

import com.obrevia.ormhandle.jdbctest.repository.dao.IUserDao;
import com.obrevia.ormhandle.jdbctest.repository.pojo.User;
import com.obrevia.ormhandle.jdbctest.service.IUserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl implements IUserService {
	
	@Autowired
	private IUserDao userDao;
	
	@Override
	public List<User> queryByName(String name) {
		return userDao.queryByName(name);
	}
	
}
