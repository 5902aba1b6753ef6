/*
 * Holds one Spark SQL statement as text ready to send, together with the line where it starts and
 * whether it is a syntax error. createFrom builds this form by serializing the parsed tree, and
 * falls back to the raw text when parsing or serialization failed.
 */
package com.datastax.studio.client.sparksql;

import com.datastax.studio.execution.sparksql.ParsedSQLStatement;
import com.datastax.studio.execution.sparksql.SQLParserProvider;
import com.datastax.studio.ide.spark.sql.sparkSql.SqlStatement;

import org.eclipse.xtext.resource.SaveOptions;

/**
 * Immutable; instances come from createFrom or, for plain text, from the public constructor.
 */
public class SerializedSparkSQLStatement {

  private final String sqlStatement;
  private final int lineNumber;
  private final boolean isSyntaxError;

  private SerializedSparkSQLStatement(String sqlStatement, int lineNumber, boolean isSyntaxError) {
    this.sqlStatement = sqlStatement;
    this.lineNumber = lineNumber;
    this.isSyntaxError = isSyntaxError;
  }

  /**
   * Plain text only: line number 0 and not marked as a syntax error.
   */
  public SerializedSparkSQLStatement(String sqlStatement) {
    this(sqlStatement, 0, false);
  }

  public static SerializedSparkSQLStatement createFrom(ParsedSQLStatement parsedSQLStatement) {
    String sqlStatementString = null;
    int lineNumber = 0;
    boolean isSyntaxError = false;
    if (parsedSQLStatement != null) {
      if (parsedSQLStatement.isSyntaxError()) {
        sqlStatementString = parsedSQLStatement.getRawStatement();
        isSyntaxError = true;
      } else {
        SqlStatement sqlStatement = parsedSQLStatement.getStatement();

        /*
         * Serialization can fail for statements the parser accepted; such a statement is
         * treated as a syntax error and its raw text is kept.
         */

        try {
          // Validation is switched off and surrounding whitespace is trimmed, so the text is
          // whatever the serializer emits for the tree.
          sqlStatementString =
              SQLParserProvider.getSerializer()
                  .serialize(
                      sqlStatement, SaveOptions.newBuilder().noValidation().getOptions())
                  .trim();
        } catch (Exception e) {
          sqlStatementString = parsedSQLStatement.getRawStatement();
          isSyntaxError = true;
        }
      }
      // Taken from the parsed statement on every branch, syntax errors included.
      lineNumber = parsedSQLStatement.getLineNumberStart();
    }
    return new SerializedSparkSQLStatement(sqlStatementString, lineNumber, isSyntaxError);
  }

  public boolean isSyntaxError() {
    return isSyntaxError;
  }

  public int getLineNumber() {
    return lineNumber;
  }

  public String getSqlStatement() {
    return sqlStatement;
  }

  @Override
  public String toString() {
    return String.format("sql=%s, line=%d, syntaxErr=%b", sqlStatement, lineNumber, isSyntaxError);
  }
}
