/*
 * Service contract for looking up employees by name and for listing all employees.
 */
package com.obrevia.ormhandle.jpatest.service;

import com.obrevia.ormhandle.jpatest.repository.pojo.Emp;

import java.util.List;

public interface IEmpService {
	public List<Emp> queryByName(String name);
	public List<Emp> queryAll();
}
