package com.datastax.studio.ide.cql.parser;

import com.datastax.studio.ide.cql.parser.antlr.CqlParser;

/**
 * The CQL parser handed out to the notebook server: the generated parser, whose public
 * {@code doParse} and {@code parse(ParserRule, Reader)} it calls.
 */
public class CustomCqlParser extends CqlParser {
}
