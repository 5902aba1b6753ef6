/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.jdbc.entity;

/** One column of an ORDER BY. */
public class OrderBy {

    private final String column;
    private final OrderByType type;

    private OrderBy(String column, OrderByType type) {
        this.column = column;
        this.type = type;
    }

    /** Ascending by column. */
    public static OrderBy of(String column) {
        return of(column, OrderByType.ASC);
    }

    /** By column in the direction "ASC" or "DESC" (any case; empty means ASC). */
    public static OrderBy of(String column, String type) {
        return of(column, type == null || type.trim().isEmpty() ? OrderByType.ASC
                : OrderByType.valueOf(type.trim().toUpperCase()));
    }

    public static OrderBy of(String column, OrderByType type) {
        return new OrderBy(column, type);
    }

    public String getColumn() {
        return column;
    }

    public OrderByType getType() {
        return type;
    }
}
