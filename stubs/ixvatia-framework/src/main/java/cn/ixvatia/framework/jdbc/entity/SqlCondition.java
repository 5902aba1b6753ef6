/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.jdbc.entity;

/** One condition of a WHERE: column, comparison and value (a null value with EQ means IS NULL). */
public class SqlCondition {

    private final String column;
    private final Object value;
    private final SqlConditionType type;

    public SqlCondition(String column, Object value, SqlConditionType type) {
        this.column = column;
        this.value = value;
        this.type = type;
    }

    /** column = value. */
    public static SqlCondition of(String column, Object value) {
        return new SqlCondition(column, value, SqlConditionType.EQ);
    }

    public String getColumn() {
        return column;
    }

    public Object getValue() {
        return value;
    }

    public SqlConditionType getType() {
        return type;
    }
}
