/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.jdbc.entity;

/** Direction of an order. */
public enum OrderByType {
    ASC, DESC
}
