/*
 * Maps to a MongoDB document through Spring Data; the field marked @Id is stored as the document's
 * _id, and name and age are plain fields. The tests save one with id 1, name "demo_student" and
 * age 26. A document without age reads back as 0, since the field is a primitive int.
 */
package com.obrevia.ormhandle.mongodbtest.repository.pojo;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A document of the student collection.
 */
@Document
public class Student {
	@Id
	private Long id;
	private String name;
	private int age;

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

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}
}
