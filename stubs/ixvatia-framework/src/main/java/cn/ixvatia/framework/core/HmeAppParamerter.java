/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.core;

/** Application-wide settings; AppName is set from the app's settings at start (see HmeFrameInitializer). */
public class HmeAppParamerter {

    /** Name of the running application, from ixvatia.app-name or spring.application.name. */
    public static String AppName = "";
}
