/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.jdbc.entity;

/** Comparison of a condition; LIKE matches the value anywhere in the column. */
public enum SqlConditionType {
    EQ("="), GTE(">="), LTE("<="), LIKE("like");

    private final String operator;

    SqlConditionType(String operator) {
        this.operator = operator;
    }

    public String getOperator() {
        return operator;
    }
}
