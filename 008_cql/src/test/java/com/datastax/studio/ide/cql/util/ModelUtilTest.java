/*
 * Checks ModelUtil's name handling and comment stripping against fixed inputs and the exact
 * strings they must give.
 */
package com.datastax.studio.ide.cql.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** CQL names: unquoted ones fold to lower case, double-quoted ones keep their case. */
public class ModelUtilTest {

	@Test
	public void escapesAndStripsNamesTheWayCqlReadsThem() {
		assertEquals("items", ModelUtil.escapeName("items"));
		assertEquals("\"Items\"", ModelUtil.escapeName("Items"));
		// Each inner double quote is doubled and the whole name is wrapped in quotes, so my "x"
		// becomes "my ""x""".
		assertEquals("\"my \"\"x\"\"\"", ModelUtil.escapeName("my \"x\""));
		// An already quoted name comes back unchanged and is not quoted a second time.
		assertEquals("\"Items\"", ModelUtil.escapeName("\"Items\""));

		assertEquals("items", ModelUtil.stripName("Items"));
		assertEquals("Items", ModelUtil.stripName("\"Items\""));
		// Stripping what escapeName produced gives back the original name, inner quotes included.
		assertEquals("my \"x\"", ModelUtil.stripName(ModelUtil.escapeName("my \"x\"")));

		// Only an unquoted name with an upper-case letter counts; quoted or all-lower-case names
		// do not.
		assertTrue(ModelUtil.isUnquotedMixedCase("MyKeyspace"));
		assertFalse(ModelUtil.isUnquotedMixedCase("\"MyKeyspace\""));
		assertFalse(ModelUtil.isUnquotedMixedCase("my_keyspace"));
	}

	@Test
	public void removesCommentsAndWhitespace() {
		// Each comment and its surrounding whitespace shrink to at most one space, and the
		// trailing // comment leaves no space at the end.
		assertEquals("SELECT * FROM t WHERE a = 1",
				ModelUtil.removeCommentsAndWhitespace("SELECT *  -- all\n FROM t /* the table */\n\tWHERE a = 1 // one"));
	}
}
