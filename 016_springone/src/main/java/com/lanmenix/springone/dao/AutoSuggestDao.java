/*
 * Declares the lookup of Person records matching a text, used by the suggestion service.
 */
package com.lanmenix.springone.dao;

import com.lanmenix.springone.data.Person;

import java.util.List;

public interface AutoSuggestDao {

	public List<Person> getSuggestions(String text);

}
