package com.datastax.studio.cassandra;

import com.datastax.studio.execution.cql.CQLParserProvider;
import com.datastax.studio.execution.cql.ParsedCQLStatement;
import com.datastax.studio.ide.cql.cql.CqlStatement;
import com.datastax.studio.ide.cql.cql.CreateKeyspaceStatement;
import com.datastax.studio.ide.cql.cql.DescribeStatement;
import com.datastax.studio.ide.cql.cql.DropKeyspaceStatement;
import com.datastax.studio.ide.cql.util.ModelUtil;

/**
 * Contains all the information which provides the results of validating and parsing a CQL statement.
 * <p>
 * Example usage:
 * <pre>{@code
 *
 * // a string is passed and results in the CQL string being validated and deconstructed to a 'String'
 * // by using the serializer.
 * String currentKeyspace = "demo";
 * String cql = "INSERT INTO torrent(name, description, size, created) VALUES('phone','Phone field',4096,dateof(now()))";
 * SerializedCQLStatement serializedCQLStatement;
 * CqlParser cqlParser = CQLParserProvider.getCqlParser();
 * List<CqlStatement> cqlStatements = cqlParser.parseCql(cql);
 * List<ParsedCQLStatement> parsedCQLStatements = cqlParser.parseStatements(cql, cqlStatements);
 * if (!parsedCQLStatements.isEmpty()) {
 *     serializedCQLStatement = SerializedCQLStatement.createFrom(parsedCQLStatements.get(0));
 * }
 * }</pre>
 */
public class SerializedCQLStatement {

    private final String cqlStatement;
    private final String keyspace;
    /**
     * 0 when no parse information exists, as with the string constructor or a null parsed
     * statement.
     */
    private final int lineNumber;
    private final boolean isSyntaxError;
    // whether this is a search/solr query; used to route the statement to search-capable hosts
    private final boolean isSearch;
    private final boolean isDescribe;

    /**
     * Private; instances come only from createFrom or the single-string constructor.
     */
    private SerializedCQLStatement(String cqlStatement, String keyspace, int lineNumber, boolean isSyntaxError, boolean isSearch, boolean isDescribe) {
        this.cqlStatement = cqlStatement;
        this.keyspace = keyspace;
        this.lineNumber = lineNumber;
        this.isSyntaxError = isSyntaxError;
        this.isSearch = isSearch;
        this.isDescribe = isDescribe;
    }

    /**
     * Creates an instance from a raw CQL statement string, without keyspace or parse information.
     *
     * @param cqlStatement the statement as a string, ie:  "select * from foo;"
     */
    public SerializedCQLStatement(String cqlStatement) {
        // Keyspace is null, the line is 0, and every flag is false, so the text is treated as
        // plain CQL.
        this(cqlStatement, null, 0, false, false, false);
    }

    /**
     * Creates an instance from the given 'parsedCQLStatement' which is of type 'ParsedCQLStatement'
     *
     * @param parsedCQLStatement    the parsed statement, may be null
     * @return a new instance of a SerializedCQLStatement
     */
    public static SerializedCQLStatement createFrom(ParsedCQLStatement parsedCQLStatement) {
        // With a null input, every value below stays at its default: null text, null keyspace,
        // line 0, all flags false.
        String cqlStatementString = null;
        String keyspace = null;
        int lineNumber = 0;
        boolean isSyntaxError = false;
        boolean isSearch = false;
        boolean isDescribe = false;

        if (parsedCQLStatement != null) {
            // The keyspace is read before the syntax-error check, so a statement with a syntax
            // error still keeps its parsed keyspace.
            keyspace = parsedCQLStatement.getKeyspace();
            // keyspace creation/removal statements must not be executed within a keyspace
            if (parsedCQLStatement.getCqlStatement() != null &&
                    (parsedCQLStatement.getCqlStatement() instanceof CreateKeyspaceStatement
                            || parsedCQLStatement.getCqlStatement() instanceof DropKeyspaceStatement))
                keyspace = null;

            if (parsedCQLStatement.isSyntaxError()) {
                // With no usable model to serialize, the raw text is kept as written.
                cqlStatementString = parsedCQLStatement.getRawCqlStatement();
                isSyntaxError = true;
            } else {
                CqlStatement cqlStatement = parsedCQLStatement.getCqlStatement();
                if (cqlStatement instanceof DescribeStatement) {
                    // describe isn't supported via drivers thus pass an empty string
                    cqlStatementString = "";
                    isDescribe = true;
                } else {
                    // try to serialize the statement, if it's a solr expression, we will handle
                    // it a little differently later.
                    try {
                        // The serializer's output is trimmed and may differ in layout from the raw
                        // input.
                        cqlStatementString = CQLParserProvider.getSerializer().serialize(cqlStatement).trim();
                        // The Solr check runs only after serialization succeeds; if serialization
                        // throws, isSearch stays false.
                        if (ModelUtil.isSolrQuery(cqlStatement)) {
                            // remove newlines from the Solr expression
                            cqlStatementString = ModelUtil.removeNewlinesFromSolrExpr(cqlStatementString);
                            isSearch = true;
                        }
                    } catch (Exception e) {
                        // A serialization failure is reported as a syntax error, even for a
                        // statement the parser accepted.
                        cqlStatementString = parsedCQLStatement.getRawCqlStatement();
                        isSyntaxError = true;
                    }
                }

            }
            // The line is recorded for every non-null input, including syntax errors and describe
            // statements.
            lineNumber = parsedCQLStatement.getLineNumberStart();
        }

        return new SerializedCQLStatement(cqlStatementString, keyspace, lineNumber, isSyntaxError, isSearch, isDescribe);
    }

    public boolean isSearch() {
        return isSearch;
    }

    public boolean isSyntaxError() {
        return isSyntaxError;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public boolean isDescribe() {
        return isDescribe;
    }

    /**
     * Returns the CQL statement as a string, ie:  "select * from foo;"
     * In the case of a Solr query, the expression will have had its newlines removed.
     */
    public String getCqlStatement() {
        return cqlStatement;
    }

    public String getKeyspace() {
        return keyspace;
    }

    @Override
    public String toString() {
        return String.format("cql=%s, ks=%s, line=%d, syntaxErr=%b, desc=%b, search=%b",
            cqlStatement, keyspace, lineNumber, isSyntaxError, isDescribe, isSearch);
    }
}
