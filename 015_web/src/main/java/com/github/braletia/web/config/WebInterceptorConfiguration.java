/*
 * Active only in servlet web apps, this configuration binds WebProperties and adds to Spring MVC
 * one interceptor per class listed in web.interceptor, in list order. Each is created here with
 * its no-argument constructor, not taken from the context, so no fields are injected. An empty
 * list registers nothing.
 */
package com.github.braletia.web.config;

import com.github.braletia.web.properties.WebProperties;

import org.springframework.beans.BeanUtils;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * description: 按 web.interceptor 注册拦截器
 *
 **/
@AutoConfiguration
@ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
@EnableConfigurationProperties(WebProperties.class)
public class WebInterceptorConfiguration implements WebMvcConfigurer {

    private final WebProperties webProperties;

    public WebInterceptorConfiguration(WebProperties webProperties) {
        this.webProperties = webProperties;
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        for (Class<?> type : webProperties.getInterceptor()) {
            // instantiateClass throws when the class is not a HandlerInterceptor or has no usable
            // no-argument constructor, and that stops the application from starting.
            registry.addInterceptor(BeanUtils.instantiateClass(type, HandlerInterceptor.class));
        }
    }
}
