/*
 * Binds "web."-prefixed configuration to the list of interceptor classes.
 */
package com.github.braletia.web.properties;

import com.github.braletia.web.interceptor.ResponseResultInterceptor;
import com.google.common.collect.Lists;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * description: web拦截器配置属性
 *
 **/
@Setter
@Getter
@ToString
@EqualsAndHashCode
@ConfigurationProperties(prefix = "web")
public class WebProperties {

    /**
     * Defaults to a mutable list holding only ResponseResultInterceptor, used when the
     * web.interceptor property is not bound.
     */
    private List<Class> interceptor = Lists.newArrayList(ResponseResultInterceptor.class);
}
