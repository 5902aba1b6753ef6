/*
 * Tests the generated CQL language as the notebook server uses it. One injector per class supplies
 * the parser and the serializer. Each test parses text into a model, and some change the model
 * through the factory before serializing it back. The helpers assert that parsing raised no syntax
 * errors and normalize the serializer's whitespace, since formatting is not what is tested. The
 * cases cover a fifteen-statement script round trip, adding a keyspace to statements, building TTL
 * and WRITETIME selectors into a copy of a SELECT, and how syntax errors and typos are reported.
 */
package com.datastax.studio.ide.cql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.datastax.studio.ide.cql.cql.CqlFactory;
import com.datastax.studio.ide.cql.cql.CqlStatement;
import com.datastax.studio.ide.cql.cql.DescribeStatement;
import com.datastax.studio.ide.cql.cql.InsertStatement;
import com.datastax.studio.ide.cql.cql.KeyspaceEntity;
import com.datastax.studio.ide.cql.cql.KeyspaceRef;
import com.datastax.studio.ide.cql.cql.SelectClause;
import com.datastax.studio.ide.cql.cql.SelectStatement;
import com.datastax.studio.ide.cql.cql.Selector;
import com.datastax.studio.ide.cql.cql.SelectorTTL;
import com.datastax.studio.ide.cql.cql.SelectorWritetime;
import com.datastax.studio.ide.cql.cql.Statements;
import com.datastax.studio.ide.cql.cql.TypoStatement;
import com.datastax.studio.ide.cql.cql.UnaliasedSelector;
import com.datastax.studio.ide.cql.cql.ColumnEntity;
import com.datastax.studio.ide.cql.parser.CustomCqlParser;
import com.datastax.studio.ide.cql.services.CqlGrammarAccess;
import com.google.inject.Injector;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import org.eclipse.xtext.nodemodel.INode;
import org.eclipse.xtext.parser.IParseResult;
import org.eclipse.xtext.serializer.ISerializer;
import org.junit.BeforeClass;
import org.junit.Test;

/** The CQL language the way the notebook server uses it: parse a cell, change the model, write it back. */
public class CqlParseSerializeTest {

	/**
	 * Static and shared by all tests; set once in setUp before any test runs.
	 */
	private static Injector injector;
	private static CustomCqlParser parser;
	private static ISerializer serializer;

	@BeforeClass
	public static void setUp() {
		injector = new CqlStandaloneSetupGenerated().createInjectorAndDoEMFRegistration();
		// Taken from the injector rather than constructed, so the parser's injected members such
		// as grammar access are in place.
		parser = injector.getInstance(CustomCqlParser.class);
		serializer = injector.getInstance(ISerializer.class);
	}

	private static List<CqlStatement> parse(String script) {
		IParseResult result = parser.doParse(script);
		List<String> errors = new ArrayList<>();
		result.getSyntaxErrors().forEach(e -> errors.add(e.getStartLine() + ": " + e.getSyntaxErrorMessage().getMessage()));
		// Comparing the error list's text with "[]" makes a failure print each error's line and
		// message.
		assertEquals("[]", errors.toString());
		return ((Statements) result.getRootASTElement()).getStatements();
	}

	private static String serialize(CqlStatement statement) {
		// Trims and collapses runs of white space to one blank, so comparisons do not depend on
		// line breaks or indentation in the output.
		return serializer.serialize(statement).trim().replaceAll("\\s+", " ");
	}

	/** The serialized text without the blanks the serializer puts around punctuation. */
	private static String compact(CqlStatement statement) {
		// Drops the blanks around dots, parentheses and commas, so for example "TTL ( name ) ,
		// WRITETIME ( name ) FROM" becomes "TTL(name),WRITETIME(name)FROM".
		return serialize(statement).replaceAll(" ?([.(),]) ?", "$1");
	}

	@Test
	public void parsesAndSerializesAScriptOfSeveralStatements() {
		String script = "CREATE KEYSPACE IF NOT EXISTS shop WITH replication = {'class': 'SimpleStrategy', 'replication_factor': 1};\n"
				+ "use shop;\n"
				+ "CREATE TABLE shop.items (id uuid, name text, tags set<frozen<list<text>>>, \"Price\" decimal, PRIMARY KEY ((id), name)) WITH CLUSTERING ORDER BY (name DESC);\n"
				+ "INSERT INTO items (id, name, tags) VALUES (123e4567-e89b-12d3-a456-426614174000, 'pen', {['a'], ['b']}) USING TTL 60;\n"
				+ "INSERT INTO items JSON '{\"id\": \"123e4567-e89b-12d3-a456-426614174000\", \"Price\": 1.5, \"tags\": [[\"x\"]]}';\n"
				+ "SELECT JSON id, ttl(name), writetime(name), count(*) FROM items WHERE id = 123e4567-e89b-12d3-a456-426614174000 AND name > 'a' LIMIT 10 ALLOW FILTERING;\n"
				+ "-- a comment\n"
				+ "UPDATE items USING TIMESTAMP 1 SET name = 'ink', tags = tags + {['c']} WHERE id = ? IF EXISTS;\n"
				+ "DELETE tags FROM items WHERE id IN (1, 2);\n"
				+ "DESCRIBE TABLE items;\n"
				+ "GRANT SELECT ON KEYSPACE shop TO clerk;\n"
				+ "CREATE ROLE clerk WITH PASSWORD = 'pw' AND LOGIN = true;\n"
				+ "CREATE TYPE address (street text, zip int);\n"
				+ "CREATE OR REPLACE FUNCTION twice (v int) CALLED ON NULL INPUT RETURNS int LANGUAGE java AS 'return v * 2;';\n"
				+ "BEGIN BATCH INSERT INTO items (id) VALUES (uuid()); DELETE FROM items WHERE id = 1; APPLY BATCH;\n"
				+ "DROP TABLE IF EXISTS items";
		List<CqlStatement> statements = parse(script);
		// Fifteen statements: the comment line adds none, and the whole BEGIN BATCH … APPLY BATCH
		// counts as one.
		assertEquals(15, statements.size());
		// Index four is the INSERT … JSON statement, whose literal is checked verbatim at the end.
		assertTrue(statements.get(4) instanceof InsertStatement);

		StringBuilder written = new StringBuilder();
		for (CqlStatement statement : statements) {
			// Statements are joined with ";\n" so the written text parses again as a script.
			written.append(serializer.serialize(statement)).append(";\n");
		}
		List<CqlStatement> again = parse(written.toString());
		assertEquals(15, again.size());
		for (int i = 0; i < statements.size(); i++) {
			// Each reparsed statement must be of the same model class and serialize to the same
			// normalized text as the original.
			assertEquals(statements.get(i).eClass(), again.get(i).eClass());
			assertEquals(serialize(statements.get(i)), serialize(again.get(i)));
		}
		assertEquals("INSERT INTO items JSON '{\"id\": \"123e4567-e89b-12d3-a456-426614174000\", \"Price\": 1.5, \"tags\": [[\"x\"]]}'",
				serialize(statements.get(4)));
	}

	@Test
	public void fillsInTheKeyspaceOfStatementsThatLackOne() {
		List<CqlStatement> statements = parse("SELECT name FROM items; DESCRIBE TABLE items; SELECT name FROM other.items");
		SelectStatement select = (SelectStatement) statements.get(0);
		// A statement without a keyspace has none set; setting one makes the serializer write the
		// shop prefix.
		assertEquals(null, select.getKeyspace());
		select.setKeyspace(keyspace("shop"));
		assertEquals("SELECT name FROM shop.items", compact(select));

		DescribeStatement describe = (DescribeStatement) statements.get(1);
		// This is the DESCRIBE TABLE form, whose keyspace is set through an optional keyspace ref
		// rather than directly.
		assertNotNull(describe.getTableKeyword());
		KeyspaceRef ref = CqlFactory.eINSTANCE.createKeyspaceRef();
		ref.setKeyspace(keyspace("shop"));
		describe.setOptKeyspaceRef(ref);
		assertEquals("DESCRIBE TABLE shop.items", compact(describe));

		assertEquals("other", ((SelectStatement) statements.get(2)).getKeyspace().getName());
	}

	@Test
	public void addsTtlAndWritetimeSelectorsToASelect() {
		SelectStatement select = (SelectStatement) parse("SELECT * FROM shop.items WHERE id = 1").get(0);
		assertTrue(select.getSelectClause().isAll());
		// a copy through the SelectStatement rule, as the details query is built
		CqlGrammarAccess grammar = injector.getInstance(CqlGrammarAccess.class);
		// Parsing with the SelectStatement rule makes the root's semantic element the select
		// itself rather than a Statements, and gives a separate model so the original stays
		// untouched.
		IParseResult copy = parser.parse(grammar.getSelectStatementRule(), new StringReader(serializer.serialize(select)));
		SelectStatement details = (SelectStatement) copy.getRootNode().getSemanticElement();

		// A new clause replaces the * clause entirely, so only the two selectors remain.
		SelectClause clause = CqlFactory.eINSTANCE.createSelectClause();
		SelectorTTL ttl = CqlFactory.eINSTANCE.createSelectorTTL();
		ttl.setColumn(column("name"));
		SelectorWritetime writetime = CqlFactory.eINSTANCE.createSelectorWritetime();
		writetime.setColumn(column("name"));
		UnaliasedSelector ttlSelector = CqlFactory.eINSTANCE.createUnaliasedSelector();
		ttlSelector.setTtl(ttl);
		UnaliasedSelector writetimeSelector = CqlFactory.eINSTANCE.createUnaliasedSelector();
		writetimeSelector.setWritetime(writetime);
		// Each unaliased selector is wrapped in a Selector with no alias, the shape the grammar
		// expects inside a select clause.
		for (UnaliasedSelector unaliased : new UnaliasedSelector[] { ttlSelector, writetimeSelector }) {
			Selector selector = CqlFactory.eINSTANCE.createSelector();
			selector.setUnaliasedSelector(unaliased);
			clause.getSelectors().add(selector);
		}
		details.setSelectClause(clause);
		assertEquals("SELECT TTL(name),WRITETIME(name)FROM shop.items WHERE id = 1", compact(details));
	}

	@Test
	public void reportsASyntaxErrorWithItsLine() {
		IParseResult result = parser.doParse("USE shop;\nSELECT name FROM WHERE id = 1;\nSELECT * FROM items");
		// The error is reported on line two, where FROM lacks a table name; the parser still
		// yields statements for the rest.
		assertTrue(result.hasSyntaxErrors());
		INode error = result.getSyntaxErrors().iterator().next();
		assertEquals(2, error.getStartLine());
		assertFalse(((Statements) result.getRootASTElement()).getStatements().isEmpty());

		// a statement that starts with no CQL keyword parses as a typo, which callers report
		CqlStatement typo = ((Statements) parser.doParse("SELEC * FROM items").getRootASTElement()).getStatements().get(0);
		// "SELEC" is no CQL keyword, so the statement parses as a TypoStatement instead of
		// failing.
		assertTrue(typo instanceof TypoStatement);
	}

	/**
	 * The name is set as given, without escaping, so callers pass the form they want written.
	 */
	private static KeyspaceEntity keyspace(String name) {
		KeyspaceEntity keyspace = CqlFactory.eINSTANCE.createKeyspaceEntity();
		keyspace.setName(name);
		return keyspace;
	}

	private static ColumnEntity column(String name) {
		ColumnEntity column = CqlFactory.eINSTANCE.createColumnEntity();
		column.setName(name);
		return column;
	}
}
