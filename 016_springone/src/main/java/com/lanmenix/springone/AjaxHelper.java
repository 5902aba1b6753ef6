/*
 * Holds a fixed list of six Person records built in the constructor and serves them either as
 * Person objects or as full-name strings.
 */
package com.lanmenix.springone;

import com.lanmenix.springone.data.Person;

import java.util.ArrayList;
import java.util.List;

public class AjaxHelper {

	private List<Person> data = new ArrayList<Person>();
	
	public AjaxHelper() {
		this.data.add(new Person("Anna", "Berg"));
		this.data.add(new Person("Carl", "Dunn"));
		this.data.add(new Person("Eva", "Fors"));
		this.data.add(new Person("Gus", "Holm"));
		this.data.add(new Person("Ida", "Kent"));
		this.data.add(new Person("Leo", "Marsh"));
	}
	
	/**
	 * Builds a new list on every call, in the same order as the records.
	 */
	public List getNames() {
		List<String> names = new ArrayList<String>();
		for (Person person : this.data) {
			names.add(person.getFullName());
		}
		return names;
	}
	
	/**
	 * Returns the internal list itself, so a caller that changes it changes what later calls
	 * return.
	 */
	public List getPersons() {
		return this.data;
	}

}
