/*
 * Model node with two sample slots, a TableBucketSample and a SplitSample, each set independently.
 */
package com.datastax.studio.ide.spark.sql.sparkSql;

import org.eclipse.emf.ecore.EObject;

public interface TableSample extends EObject {

	TableBucketSample getBucketSample();

	void setBucketSample(TableBucketSample value);

	SplitSample getSplitSample();

	void setSplitSample(SplitSample value);

}
