/*
 * Intercepts each Spring MVC request to copy identity headers (tenant, user id, account, name)
 * into BaseContextHolder and the trace, tenant and user id into the SLF4J MDC for logging. For
 * local calls it records which ResponseResult annotation applies, under the request attribute
 * "response_result_ann". afterCompletion clears those values again once the request finishes.
 */
package com.github.braletia.web.interceptor;

import cn.hutool.core.util.StrUtil;

import com.github.braletia.annotation.result.ResponseResult;
import com.github.braletia.core.context.BaseContextHolder;
import com.github.braletia.core.utils.RequestContextHolderUtils;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * description: 请求上下文及响应结果注解拦截
 *
 **/
public class ResponseResultInterceptor extends HandlerInterceptorAdapter {

    private static final Logger log = LoggerFactory.getLogger(ResponseResultInterceptor.class);

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response,
                             Object handler) {
        // Header values are copied as returned by RequestContextHolderUtils, with no defaulting
        // here.
        BaseContextHolder.setTenant(RequestContextHolderUtils.getHeader(request, "tenant"));
        BaseContextHolder.setUserId(RequestContextHolderUtils.getHeader(request, "userid"));
        BaseContextHolder.setAccount(RequestContextHolderUtils.getHeader(request, "account"));
        BaseContextHolder.setName(RequestContextHolderUtils.getHeader(request, "name"));
        String traceId = request.getHeader("x-trace-header");
        // StrUtil.isEmpty treats both null and "" as empty, so a missing trace header is stored as
        // "".
        MDC.put("trace", StrUtil.isEmpty(traceId) ? "" : traceId);
        MDC.put("tenant", RequestContextHolderUtils.getHeader(request, "tenant"));
        MDC.put("userid", RequestContextHolderUtils.getHeader(request, "userid"));
        String feign = request.getHeader("remote_call");
        // A non-empty remote_call header skips the annotation lookup, but the context and MDC
        // values above are still set.
        if (StringUtils.isNotEmpty(feign)) {
            return true;
        }
        if (handler instanceof HandlerMethod) {
            HandlerMethod handlerMethod = (HandlerMethod) handler;
            Class<?> classz = handlerMethod.getBeanType();
            Method method = handlerMethod.getMethod();
            // A class-level annotation takes precedence, so a method-level one is read only when
            // the class has none.
            if (classz.isAnnotationPresent(ResponseResult.class)) {
                request.setAttribute("response_result_ann", classz.getAnnotation(ResponseResult.class));
            } else if (method.isAnnotationPresent(ResponseResult.class)) {
                request.setAttribute("response_result_ann", method.getAnnotation(ResponseResult.class));
            }
        }
        // This always returns true and never blocks a request.
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
        super.afterCompletion(request, response, handler, ex);
        BaseContextHolder.remove();
        // MDC is thread-bound, so these keys must be removed or a reused thread keeps them.
        MDC.remove("trace");
        MDC.remove("tenant");
        MDC.remove("userid");
    }
}
