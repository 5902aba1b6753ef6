package io.toro.integrate.core.web.spring.mvc;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * Gives the services' HTTP proxies ({@code run(Map, ModelAndViewContainer)}, see
 * {@link ESBServiceHandlerMapping}) their arguments: the model and view container itself, and in
 * the model (which Spring passes as the {@code Map}) the "request" and "response" they read.
 * Register it as a custom argument resolver of the request mapping handler adapter.
 */
public class ESBHandlerMethodArgumentResolver implements HandlerMethodArgumentResolver {

    @Override
    public boolean supportsParameter(final MethodParameter parameter) {
        return ModelAndViewContainer.class.equals(parameter.getParameterType());
    }

    @Override
    public Object resolveArgument(final MethodParameter parameter, final ModelAndViewContainer mavContainer,
                                  final NativeWebRequest webRequest, final WebDataBinderFactory binderFactory) {
        mavContainer.addAttribute("request", webRequest.getNativeRequest());
        mavContainer.addAttribute("response", webRequest.getNativeResponse());
        return mavContainer;
    }
}
