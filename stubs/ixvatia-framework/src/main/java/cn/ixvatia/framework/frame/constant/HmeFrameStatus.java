/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.frame.constant;

/** Status of a framework record. */
public enum HmeFrameStatus {
    Active, InActive
}
