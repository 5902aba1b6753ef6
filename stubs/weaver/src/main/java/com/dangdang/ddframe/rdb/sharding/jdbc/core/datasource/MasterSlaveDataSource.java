// Stand-in for com.dangdang.ddframe.rdb.sharding.jdbc.core.datasource.MasterSlaveDataSource as the
// weaver platform patched it (sharding-jdbc's own lacks resetDmlSql_tableNames_withoutTriggers):
// only the per-thread state of the master/slave choice, which these methods clear.
package com.dangdang.ddframe.rdb.sharding.jdbc.core.datasource;

import java.util.HashSet;
import java.util.Set;

public final class MasterSlaveDataSource {
    /** Whether this thread has run DML, so that its reads go to the master. */
    private static final ThreadLocal<Boolean> DML_FLAG = ThreadLocal.withInitial(() -> Boolean.FALSE);

    /** The tables this thread's DML SQL wrote that have no triggers. */
    private static final ThreadLocal<Set<String>> DML_SQL_TABLE_NAMES_WITHOUT_TRIGGERS = ThreadLocal.withInitial(HashSet::new);

    private MasterSlaveDataSource() {
    }

    public static void resetDMLFlag() {
        DML_FLAG.remove();
    }

    public static void resetDmlSql_tableNames_withoutTriggers() {
        DML_SQL_TABLE_NAMES_WITHOUT_TRIGGERS.remove();
    }
}
