package com.datastax.studio.ide.spark.sql;

import com.datastax.studio.ide.spark.sql.serializer.SparkSqlHiddenTokenSequencer;
import com.datastax.studio.ide.spark.sql.serializer.SparkSqlSequenceFeederProvider;
import org.eclipse.xtext.serializer.acceptor.SequenceFeeder;
import org.eclipse.xtext.serializer.sequencer.IHiddenTokenSequencer;

/**
 * Use this class to register components to be used at runtime / without the Equinox extension registry.
 */
public class SparkSqlRuntimeModule extends AbstractSparkSqlRuntimeModule {

	public Class<? extends SequenceFeeder.Provider> bindSequenceFeeder$Provider() {
		return SparkSqlSequenceFeederProvider.class;
	}

	public Class<? extends IHiddenTokenSequencer> bindIHiddenTokenSequencer() {
		return SparkSqlHiddenTokenSequencer.class;
	}
}
