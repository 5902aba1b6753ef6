/*
 * Finds Person records whose first or last name starts with the given text. It runs an HQL query
 * through Spring's HibernateTemplate after a fixed half-second pause. The inherited
 * HibernateDaoSupport needs its session factory set before use.
 */
package com.lanmenix.springone.dao.hibernate;

import com.lanmenix.springone.dao.AutoSuggestDao;
import com.lanmenix.springone.data.Person;

import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class HibernateAutoSuggestDao extends HibernateDaoSupport 
		implements AutoSuggestDao {

	private static final Logger log = 
		LogManager.getLogger(HibernateAutoSuggestDao.class);
	
	@SuppressWarnings("unchecked")
	public List<Person> getSuggestions(String text) {
		if (log.isDebugEnabled()) {
			log.debug("getting suggestions for: " + text);
		}
		// pause for half a second before querying
		try {
			// Every lookup is delayed by about 500 ms. If the thread is interrupted, the pause
			// simply ends early.
			Thread.sleep(500);
		}
		catch (InterruptedException ex) {
			// no problem
		}
		// Appending % makes like a prefix match, so text "An" matches "Anna" but not "Joanna". The
		// text is bound as a parameter, not pasted into the query, and a null text becomes
		// "null%".
		return (List<Person>) getHibernateTemplate().find(
			"from Person where firstName like ? or lastName like ?", 
			new Object[] { text + "%", text + "%" });
	}
	
}
