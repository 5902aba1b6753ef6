/*
 * Implements employee queries over the JPA repository; lookups by name are cached, but the full
 * list is always read from the database.
 */
package com.obrevia.ormhandle.jpatest.service.impl;

import com.obrevia.ormhandle.jpatest.repository.dao.IEmpDao;
import com.obrevia.ormhandle.jpatest.repository.pojo.Emp;
import com.obrevia.ormhandle.jpatest.service.IEmpService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class EmpServiceImpl implements IEmpService {
	
	@Autowired
	private IEmpDao empDao;
	
	/**
	 * Entries are kept in empCache under keys such as cache:emp:alice; a null result is not
	 * cached, but an empty list is.
	 */
	@Cacheable(value = "empCache",key = "'cache:emp:'+#name",unless="#result==null")
	@Override
	public List<Emp> queryByName(String name) {
		return empDao.queryByName(name);
	}

	@Override
	public List<Emp> queryAll() {
		return empDao.findAll();
	}

	
}
