/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.frame.control;

import cn.ixvatia.framework.exception.BusinessException;
import cn.ixvatia.framework.web.exception.LoginTimeoutException;

import jakarta.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/** Base of the Ajax controllers: the current response, and business or login errors as an error HmeAjax. */
public class HmeAjaxControl {

    /** The response of the request being handled. */
    public HttpServletResponse getResponse() {
        return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getResponse();
    }

    @ExceptionHandler(BusinessException.class)
    public HmeAjax onBusinessException(BusinessException e) {
        return HmeAjax.error(e.getMessage());
    }

    @ExceptionHandler(LoginTimeoutException.class)
    public HmeAjax onLoginTimeoutException(LoginTimeoutException e) {
        return HmeAjax.error(e.getMessage());
    }
}
