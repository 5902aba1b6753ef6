/*
 * Builds one Guice injector for the Spark SQL grammar when the class is first loaded, which also
 * performs the EMF registration, and hands out the parser, serializer and SELECT grammar rule from
 * it.
 */
package com.datastax.studio.execution.sparksql;

import com.datastax.studio.ide.spark.sql.SparkSqlStandaloneSetupGenerated;
import com.datastax.studio.ide.spark.sql.parser.antlr.SparkSqlParser;
import com.datastax.studio.ide.spark.sql.services.SparkSqlGrammarAccess;
import com.google.inject.Injector;

import org.eclipse.xtext.ParserRule;
import org.eclipse.xtext.serializer.ISerializer;

public class SQLParserProvider {
  private static final Injector injector;

  static {
    SparkSqlStandaloneSetupGenerated activator = new SparkSqlStandaloneSetupGenerated();
    injector = activator.createInjectorAndDoEMFRegistration();
  }

  /**
   * Whether each call returns a fresh parser or a shared one depends on the injector's bindings.
   */
  public static SparkSqlParser getParser() {
    return injector.getInstance(SparkSqlParser.class);
  }

  public static ISerializer getSerializer() {
    return injector.getInstance(ISerializer.class);
  }

  public static ParserRule getSelectStatementRule() {
    SparkSqlGrammarAccess access = injector.getInstance(SparkSqlGrammarAccess.class);
    return access.getSelectStatementRule();
  }
}
