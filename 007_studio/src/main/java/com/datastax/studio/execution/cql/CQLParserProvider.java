/*
 * Builds one Guice injector for the CQL Xtext grammar, registering EMF, and serves the parser,
 * serializer and SELECT grammar rule from that shared injector.
 */
package com.datastax.studio.execution.cql;

import com.datastax.studio.ide.cql.CqlStandaloneSetupGenerated;
import com.datastax.studio.ide.cql.parser.CustomCqlParser;
import com.datastax.studio.ide.cql.parser.antlr.CqlParser;
import com.datastax.studio.ide.cql.services.CqlGrammarAccess;
import com.google.inject.Injector;

import org.eclipse.xtext.ParserRule;
import org.eclipse.xtext.serializer.ISerializer;

public class CQLParserProvider {

    /**
     * Created once at class load; if the setup throws, the first use of this class fails with
     * ExceptionInInitializerError.
     */
    private static final Injector injector;

    static {
        CqlStandaloneSetupGenerated activator = new CqlStandaloneSetupGenerated();
        injector = activator.createInjectorAndDoEMFRegistration();
    }

    public static CqlParser getParser() {
        return injector.getInstance(CustomCqlParser.class);
    }

    public static ISerializer getSerializer() {
        return injector.getInstance(ISerializer.class);
    }

    public static ParserRule getSelectStatementRule() {
        CqlGrammarAccess access = injector.getInstance(CqlGrammarAccess.class);
        return access.getSelectStatementRule();
    }
}
