/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.jdbc.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on an entity's table: conditions joined by AND, an optional search (the text LIKE any
 * of the given columns) and the order.
 */
public class SqlQuery {

    private final List<SqlCondition> conditions = new ArrayList<>();
    private final List<OrderBy> orders = new ArrayList<>();
    private String search;
    private String[] searchColumns = new String[0];

    public static SqlQuery create() {
        return new SqlQuery();
    }

    public SqlQuery addCondition(String column, Object value) {
        return addCondition(column, value, SqlConditionType.EQ);
    }

    public SqlQuery addCondition(String column, Object value, SqlConditionType type) {
        conditions.add(new SqlCondition(column, value, type));
        return this;
    }

    /** Ascending by column. */
    public SqlQuery addOrder(String column) {
        return addOrder(OrderBy.of(column));
    }

    public SqlQuery addOrder(OrderBy order) {
        orders.add(order);
        return this;
    }

    /** Rows where any of the columns holds the text. */
    public SqlQuery setSearch(String text, String... columns) {
        this.search = text;
        this.searchColumns = columns;
        return this;
    }

    public List<SqlCondition> getConditions() {
        return conditions;
    }

    public List<OrderBy> getOrders() {
        return orders;
    }

    public String getSearch() {
        return search;
    }

    public String[] getSearchColumns() {
        return searchColumns;
    }
}
