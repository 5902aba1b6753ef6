/*
 * Wraps an AutoSuggestDao and caps its results at maxSize entries; both are fixed in the
 * constructor.
 */
package com.lanmenix.springone.service;

import com.lanmenix.springone.dao.AutoSuggestDao;

import java.util.List;

public class AutoSuggestServiceImpl implements AutoSuggestService {

	private AutoSuggestDao dao;
	private int maxSize;
	
	public AutoSuggestServiceImpl(AutoSuggestDao dao, int maxSize) {
		this.dao = dao;
		this.maxSize = maxSize;
	}
	
	public List getSuggestions(String text) {
		List suggestions = this.dao.getSuggestions(text);
		// With maxSize 5 and 8 matches, the first 5 come back as a subList view backed by the
		// DAO's list. A negative maxSize makes subList throw.
		if (suggestions.size() > this.maxSize) {
			return suggestions.subList(0, this.maxSize);
		}
		else {
			return suggestions;
		}
	}
	
}
