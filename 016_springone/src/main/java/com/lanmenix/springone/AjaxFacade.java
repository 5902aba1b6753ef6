/*
 * Delegates suggestion lookup to an injected AutoSuggestService and logs, at debug level, how many
 * milliseconds each lookup took. setAutoSuggestService must be called before getSuggestions.
 */
package com.lanmenix.springone;

import com.lanmenix.springone.service.AutoSuggestService;

import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class AjaxFacade {

	private static final Logger log = LogManager.getLogger(AjaxFacade.class);

	private AutoSuggestService autoSuggestService;
	
	public void setAutoSuggestService(AutoSuggestService autoSuggestService) {
		this.autoSuggestService = autoSuggestService;
	}

	public List getSuggestions(String text) {
		long start = System.nanoTime();
		List suggestions = this.autoSuggestService.getSuggestions(text);
		if (log.isDebugEnabled()) {
			// Elapsed nanoseconds are divided down to whole milliseconds and one is added, so a
			// 400000 ns call logs as 1ms and the log never shows 0ms.
			log.debug("took " + ((System.nanoTime() - start) / 1000000L + 1L) 
					+ "ms to get suggestions");
		}
		return suggestions;
	}
	
}
