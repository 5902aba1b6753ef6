package com.obrevia.ormhandle.jpatest.repository.pojo;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One row of t_emp; Serializable because lookups by name are cached in Redis.
 */
@Entity
@Table(name = "t_emp")
public class Emp implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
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
