/*
 * Parses Spark SQL with the generated parser, changes the model as the notebook server does, and
 * serializes it back. The round trips compare exact text, so they catch lost comments, changed
 * whitespace and respelled keywords. The edits check that inserted databases print with the right
 * keywords and dots.
 */
package com.datastax.studio.ide.spark.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.datastax.studio.ide.spark.sql.parser.antlr.SparkSqlParser;
import com.datastax.studio.ide.spark.sql.sparkSql.CreateTableStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.DatabaseEntity;
import com.datastax.studio.ide.spark.sql.sparkSql.DatabaseRef;
import com.datastax.studio.ide.spark.sql.sparkSql.PrecedenceOrExpression;
import com.datastax.studio.ide.spark.sql.sparkSql.RulesWithDatabaseRef;
import com.datastax.studio.ide.spark.sql.sparkSql.ShowStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.SparkSqlFactory;
import com.datastax.studio.ide.spark.sql.sparkSql.SqlStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.Statements;
import com.datastax.studio.ide.spark.sql.sparkSql.UseStatement;
import com.datastax.studio.ide.spark.sql.sparkSql.WhereClause;
import com.google.inject.Injector;
import java.util.ArrayList;
import java.util.List;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.EcoreUtil2;
import org.eclipse.xtext.nodemodel.INode;
import org.eclipse.xtext.parser.IParseResult;
import org.eclipse.xtext.resource.SaveOptions;
import org.eclipse.xtext.serializer.ISerializer;
import org.junit.BeforeClass;
import org.junit.Test;

/** The Spark SQL language as the notebook server uses it: parse, change and serialize. */
public class SparkSqlLanguageTest {

	private static SparkSqlParser parser;
	private static ISerializer serializer;

	@BeforeClass
	public static void setUp() {
		// The standalone setup registers the language with EMF and returns the injector that
		// supplies both parser and serializer, so the two share one configuration.
		Injector injector = new SparkSqlStandaloneSetupGenerated().createInjectorAndDoEMFRegistration();
		parser = injector.getInstance(SparkSqlParser.class);
		serializer = injector.getInstance(ISerializer.class);
	}

	private static Statements parse(String code) {
		IParseResult result = parser.doParse(code);
		// Fails with the list of syntax errors as the message, so every input to this helper must
		// be valid.
		assertFalse(String.valueOf(result.getSyntaxErrors()), result.hasSyntaxErrors());
		return (Statements) result.getRootASTElement();
	}

	private static String serialize(EObject object) {
		// Validation is off so that edited models serialize even if they would not pass it; trim
		// drops whitespace at the ends.
		return serializer.serialize(object, SaveOptions.newBuilder().noValidation().getOptions()).trim();
	}

	@Test
	public void parsesAScriptOfSeveralStatementsAndSerializesItBack() {
		String script = "-- nightly load\n"
				+ "use sales;\n"
				+ "CREATE TABLE IF NOT EXISTS orders (id INT COMMENT 'key', items ARRAY<STRING>, total DECIMAL(10,2))\n"
				+ "  PARTITIONED BY (day) STORED AS PARQUET;\n"
				+ "INSERT INTO TABLE orders SELECT * FROM staged;\n"
				+ "SELECT o.id, count(*) AS n FROM orders o LEFT OUTER JOIN customers c ON o.cid = c.id\n"
				+ "  WHERE o.total > 10 AND c.name LIKE 'A%' GROUP BY o.id HAVING count(*) > 1 ORDER BY n DESC LIMIT 5;\n"
				+ "SHOW TABLES;\n"
				+ "DESCRIBE EXTENDED orders;\n"
				+ "EXPLAIN SELECT 1;\n"
				+ "SET spark.sql.shuffle.partitions=4;\n"
				+ "CACHE lazy TABLE orders;\n"
				+ "UNCACHE TABLE orders;\n"
				+ "TRUNCATE TABLE orders;\n"
				+ "CREATE OR REPLACE TEMPORARY VIEW v AS SELECT id FROM orders;\n"
				+ "DROP VIEW IF EXISTS v;\n"
				+ "CREATE TEMPORARY FUNCTION f AS 'com.example.F';\n"
				+ "DROP TABLE IF EXISTS orders PURGE";
		Statements statements = parse(script);
		// The script holds fifteen statements separated by semicolons, and the leading comment is
		// not counted among them.
		assertEquals(15, statements.getStatements().size());
		// Index 1 is the CREATE TABLE, because the USE is at index 0.
		CreateTableStatement create = (CreateTableStatement) statements.getStatements().get(1);
		assertTrue(create.isIfNotExists());
		assertEquals(3, create.getColumnNameTypeList().getNameTypes().size());
		assertEquals("day", create.getTablePartition().getPartitionColumnNameList().getNames().get(0));
		assertEquals("orders", create.getTable().getTableName().getName());
		// This equality holds only if the opening comment, the line breaks, the two-space indents
		// and lowercase keywords such as use and lazy come back unchanged.
		assertEquals(script, serialize(statements));
	}

	/** What the notebook server does before running a statement: fill in the database. */
	@Test
	public void fillsTheDatabaseIntoShowTablesAndTableReferencesWithoutOne() {
		Statements statements = parse("USE sales; SHOW TABLES; SELECT * FROM orders JOIN crm.customers c ON orders.cid = c.id");
		UseStatement use = (UseStatement) statements.getStatements().get(0);
		String database = use.getDatabaseName().getName();
		assertEquals("sales", database);

		ShowStatement show = (ShowStatement) statements.getStatements().get(1);
		assertTrue(show.isShowTables());
		// SHOW TABLES without FROM has no database reference, so one is built and attached.
		assertNull(show.getDatabaseRef());
		DatabaseRef ref = SparkSqlFactory.eINSTANCE.createDatabaseRef();
		ref.setDatabaseName(entity(database));
		show.setDatabaseRef(ref);
		// The serializer supplies the FROM keyword for the new reference.
		assertEquals("SHOW TABLES FROM sales", serialize(show));

		SqlStatement select = statements.getStatements().get(2);
		List<RulesWithDatabaseRef> refs = new ArrayList<>();
		select.eAllContents().forEachRemaining(o -> {
			// Only references without a database are collected, so crm.customers keeps crm and
			// only orders gains a prefix.
			if (o instanceof RulesWithDatabaseRef && ((RulesWithDatabaseRef) o).getDatabaseName() == null) {
				refs.add((RulesWithDatabaseRef) o);
			}
		});
		refs.forEach(r -> r.setDatabaseName(entity(database)));
		// The new prefix prints as sales.orders with no spaces around the dot, and the column
		// reference orders.cid stays as written.
		assertEquals("SELECT * FROM sales.orders JOIN crm.customers c ON orders.cid = c.id", serialize(select));
	}

	private static DatabaseEntity entity(String name) {
		DatabaseEntity entity = SparkSqlFactory.eINSTANCE.createDatabaseEntity();
		entity.setName(name);
		return entity;
	}

	@Test
	public void reportsASyntaxErrorWithItsLine() {
		IParseResult result = parser.doParse("SELECT a FROM t;\nSHOW TABLES;\nSELECT FROM WHERE;\n");
		assertTrue(result.hasSyntaxErrors());
		INode error = result.getSyntaxErrors().iterator().next();
		// Start lines count from 1, and the error lies in SELECT FROM WHERE on the third line.
		assertEquals(3, error.getStartLine());
	}

	@Test
	public void keywordsAreCaseInsensitiveAndOperatorsBindByPrecedence() {
		String query = "select a from t where not a = 1 or b between 2 and 3 and c is not null";
		Statements statements = parse(query);
		WhereClause where = EcoreUtil2.getAllContentsOfType(statements, WhereClause.class).get(0);
		PrecedenceOrExpression or = where.getSearchCondition().getExpression();
		// OR has two operands: not a = 1, and the AND chain after it.
		assertEquals(2, or.getExprs().size());
		// not a = 1 forms a single AND operand.
		assertEquals(1, or.getExprs().get(0).getExprs().size());
		// The second operand has two AND operands, not three, because the and inside between 2 and
		// 3 belongs to BETWEEN.
		assertEquals(2, or.getExprs().get(1).getExprs().size());
		// Lowercase keywords are written back as typed.
		assertEquals(query, serialize(statements));
	}
}
