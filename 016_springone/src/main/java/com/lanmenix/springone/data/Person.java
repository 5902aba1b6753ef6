package com.lanmenix.springone.data;

/**
 * A person whose names are suggested; mapped by Person.hbm.xml, sent to the page by DWR's bean converter.
 */
public class Person {

	private Long id;
	private String firstName;
	private String lastName;

	Person() {
		// for Hibernate
	}

	public Person(String firstName, String lastName) {
		this.firstName = firstName;
		this.lastName = lastName;
	}

	public String getFirstName() {
		return this.firstName;
	}

	public String getLastName() {
		return this.lastName;
	}

	public String getFullName() {
		return this.firstName + " " + this.lastName;
	}

}
