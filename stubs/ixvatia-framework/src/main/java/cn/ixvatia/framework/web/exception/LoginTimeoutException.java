/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.web.exception;

/** No operator is signed in (or the session ran out). */
public class LoginTimeoutException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public LoginTimeoutException() {
        super("登录超时，请重新登录！");
    }
}
