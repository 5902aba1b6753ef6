/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.web.context;

/** Web settings; set from the app's settings at start (see HmeFrameInitializer). */
public class HmeWebAppParamerter {

    /** With no operator in the session, sign in operator 1 (ixvatia.web.auto-login-with-admin). */
    public static boolean AutoLoginWithAdmin = false;
}
