package com.obrevia.ormhandle.mybatistest.repository.pojo;

/**
 * One row of t_city.
 */
public class City {
	/**
	 * Filled through the setters from the id, name and state columns, for example 1, "Hangzhou",
	 * "Zhejiang".
	 */
	private Long id;
	private String name;
	private String state;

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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
