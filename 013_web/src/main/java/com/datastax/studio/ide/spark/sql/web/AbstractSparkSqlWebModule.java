/*
 * Plugs the Spark SQL content-assist lexer and parser into the Xtext web module that the concrete
 * Spark SQL web module extends. Xtext's generic module finds the bind and configure methods by
 * their names and applies them when the injector is built.
 */
package com.datastax.studio.ide.spark.sql.web;

import com.datastax.studio.ide.spark.sql.ide.contentassist.antlr.SparkSqlParser;
import com.datastax.studio.ide.spark.sql.ide.contentassist.antlr.lexer.InternalSparkSqlLexer;
import com.google.inject.Binder;
import com.google.inject.Provider;
import com.google.inject.name.Names;

import java.util.concurrent.ExecutorService;

import org.eclipse.xtext.ide.editor.contentassist.antlr.IContentAssistParser;
import org.eclipse.xtext.ide.editor.contentassist.antlr.internal.Lexer;
import org.eclipse.xtext.web.server.DefaultWebModule;

public abstract class AbstractSparkSqlWebModule extends DefaultWebModule {

	public AbstractSparkSqlWebModule(Provider<ExecutorService> executorServiceProvider) {
		super(executorServiceProvider);
	}

	/**
	 * Binds the lexer under the named key that Xtext content assist looks up, so proposals are
	 * tokenized with the Spark SQL lexer.
	 */
	public void configureContentAssistLexer(Binder binder) {
		binder.bind(Lexer.class).annotatedWith(Names.named("org.eclipse.xtext.ui.editor.contentassist.antlr.internal.Lexer.CONTENT_ASSIST")).to(InternalSparkSqlLexer.class);
	}

	public Class<? extends IContentAssistParser> bindIContentAssistParser() {
		return SparkSqlParser.class;
	}

}
