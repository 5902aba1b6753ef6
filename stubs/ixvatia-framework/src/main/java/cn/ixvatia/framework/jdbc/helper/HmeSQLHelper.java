/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.jdbc.helper;

import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.ixvatia.framework.jdbc.entity.OrderBy;
import cn.ixvatia.framework.jdbc.entity.SqlQuery;

/** Builds queries from the parameters of a page request. */
public class HmeSQLHelper {

    /**
     * The query of a paged search: rows where any of search_columns holds query (all rows when
     * query is empty), ordered by order in the direction type.
     */
    public static SqlQuery makePageSqlQuery(String query, String order, String type, String... search_columns) {
        SqlQuery q = SqlQuery.create();
        if (HmeStringHelper.hasValue(query) && search_columns.length > 0) {
            q.setSearch(query.trim(), search_columns);
        }
        if (HmeStringHelper.hasValue(order)) {
            q.addOrder(OrderBy.of(order.trim(), type));
        }
        return q;
    }
}
