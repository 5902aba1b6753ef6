// Stand-in for com.dangdang.weaver.threadlocal.DmlSqlTableNamesStore of the weaver platform (not
// served): only the per-thread flag that asks for automatic read/write splitting of this thread's SQL.
package com.dangdang.weaver.threadlocal;

public class DmlSqlTableNamesStore {
    public static ThreadLocal<Boolean> useAutoSplitting4Sql = ThreadLocal.withInitial(() -> Boolean.FALSE);
}
