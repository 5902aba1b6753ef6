/*
 * Serves a REST lookup of users by name and returns the list from the user service as the response
 * body.
 */
package com.obrevia.ormhandle.jdbctest.controller.rest;

import com.obrevia.ormhandle.jdbctest.repository.pojo.User;
import com.obrevia.ormhandle.jdbctest.service.IUserService;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class UserRestController {
	
	@Autowired
	private IUserService userService;
	
	/**
	 * The Swagger annotations only document the endpoint; the request parameter is unused here,
	 * which is why it is listed as optional.
	 */
	@ApiOperation(value = "通过name查询user信息", notes = "通过name查询user信息")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "request", value = "HttpServletRequest", required = false, dataType = "HttpServletRequest"),
		@ApiImplicitParam(name = "name", value = "emp name", required = true, dataType = "String")})
	@RequestMapping(value = "/rest/query/user/{name}")
	public List<User> queryByName(HttpServletRequest request,@PathVariable String name){
		return userService.queryByName(name);
	}
}
