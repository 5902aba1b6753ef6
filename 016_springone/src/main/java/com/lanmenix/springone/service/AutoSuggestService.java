/*
 * Defines the prefix lookup that the facade calls to get suggestions.
 */
package com.lanmenix.springone.service;

import java.util.List;

public interface AutoSuggestService {

	List getSuggestions(String prefix);
	
}
