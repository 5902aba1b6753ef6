/*
 * Serves two REST queries over employees: one filtered by the name in the last path segment and
 * one returning all records, each delegating directly to the employee service.
 */
package com.obrevia.ormhandle.jpatest.controller.rest;

import com.obrevia.ormhandle.jpatest.repository.pojo.Emp;
import com.obrevia.ormhandle.jpatest.service.IEmpService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class EmpRestController {
	
	@Autowired
	private IEmpService empService;

	/**
	 * Results for a given name may come from the service's cache instead of the database.
	 */
	@RequestMapping(value ="/rest/query/emp/{name}")
	public List<Emp> queryByName(HttpServletRequest request,@PathVariable String name){
		return empService.queryByName(name);
	}
	
	@RequestMapping(value ="/rest/query/emp")
	public List<Emp> queryAll(HttpServletRequest request){
		return empService.queryAll();
	}
}
