/*
 * Has the no-argument constructor and setters that BeanPropertyRowMapper uses to fill id and name
 * from the columns of the same names.
 */
package com.obrevia.ormhandle.jdbctest.repository.pojo;

/**
 * One row of t_user.
 */
public class User {
	private Long id;
	private String name;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
