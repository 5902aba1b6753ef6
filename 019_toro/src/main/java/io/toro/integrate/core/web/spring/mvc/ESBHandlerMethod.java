/*
 * Wraps a Spring MVC handler method with the ESB package, service group, service name and request
 * type it serves, so later request handling can read them through the getters. Instances are made
 * only through the nested Builder. The Builder validates the inputs, defaults the service name and
 * picks a superclass constructor depending on whether it holds a bean object or a bean name plus
 * factory. When Spring resolves a named bean, createWithResolvedBean carries the same metadata
 * over to the new handler.
 */
package io.toro.integrate.core.web.spring.mvc;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.service.ServiceGroupMeta;

import java.lang.reflect.Method;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.web.method.HandlerMethod;

public final class ESBHandlerMethod extends HandlerMethod {
    private final ESBPackage esbPackage;
    private final ServiceGroupMeta serviceGroup;
    private final String serviceName;
    private final RequestType requestType;

    public enum RequestType {REST_ALIAS, HTTP};

    private ESBHandlerMethod(ESBPackage esbPackage, ServiceGroupMeta serviceGroup, String serviceName
        , Object bean, Method method, RequestType requestType) {
        super(bean, method);
        this.esbPackage = esbPackage;
        this.serviceGroup = serviceGroup;
        this.serviceName = serviceName;
        this.requestType = requestType;
    }

    /**
     * Used for lazily resolved handlers: the superclass keeps the bean name and looks the bean up
     * in the factory only when createWithResolvedBean runs.
     */
    private ESBHandlerMethod(ESBPackage esbPackage, ServiceGroupMeta serviceGroup, String serviceName
        , String beanName, BeanFactory beanFactory, Method method, RequestType requestType) {
        super(beanName, beanFactory, method);
        this.esbPackage = esbPackage;
        this.serviceGroup = serviceGroup;
        this.serviceName = serviceName;
        this.requestType = requestType;
    }

    /**
     * Used by createWithResolvedBean: the superclass copies the resolved handler's bean and
     * method, and the ESB fields are passed in separately.
     */
    private ESBHandlerMethod(ESBPackage esbPackage, ServiceGroupMeta serviceGroup, String serviceName
        , HandlerMethod handlerMethod, RequestType requestType) {
        super(handlerMethod);
        this.esbPackage = esbPackage;
        this.serviceGroup = serviceGroup;
        this.serviceName = serviceName;
        this.requestType = requestType;
    }

    public ESBPackage getEsbPackage() {
        return esbPackage;
    }

    public ServiceGroupMeta getServiceGroupMeta() {
        return serviceGroup;
    }

    public String getServiceName() {
        return serviceName;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    /**
     * The superclass version returns a plain HandlerMethod with the bean fetched from the factory;
     * wrapping it again keeps the package, group, service name and request type, which would
     * otherwise be dropped once Spring resolves the bean.
     */
    @Override
    public HandlerMethod createWithResolvedBean() {
        return new ESBHandlerMethod(esbPackage, serviceGroup
            , serviceName, super.createWithResolvedBean(), requestType);
    }

    static class Builder {
        private final ESBPackage esbPackage;
        private final ServiceGroupMeta serviceGroup;
        /**
         * Holds either the handler object or, from the first constructor, its bean name as a
         * String; build tells the two apart by type.
         */
        private Object bean;
        private BeanFactory beanFactory;
        private final Method method;
        private String serviceName;
        private RequestType requestType;

        public Builder(ESBPackage esbPackage, ServiceGroupMeta serviceGroup
            , String beanName, BeanFactory beanFactory, Method method
            , RequestType requestType) {
            this.esbPackage = esbPackage;
            this.serviceGroup = serviceGroup;
            this.method = method;
            // A null or empty bean name and a null factory are rejected at construction, before
            // build is ever called.
            Preconditions.checkArgument(!Strings.isNullOrEmpty(beanName), "beanName must not be empty");
            this.bean = beanName;
            Preconditions.checkNotNull(beanFactory, "beanFactory must not be null");
            this.beanFactory = beanFactory;
            this.requestType = requestType;
        }

        public Builder(ESBPackage esbPackage, ServiceGroupMeta serviceGroup
            , Object bean, Method method, RequestType requestType) {
            this.esbPackage = esbPackage;
            this.serviceGroup = serviceGroup;
            this.method = method;
            Preconditions.checkNotNull(bean, "bean must not be null");
            this.bean = bean;
            this.requestType = requestType;
        }

        public Builder serviceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        public ESBHandlerMethod build() {
            Preconditions.checkNotNull(esbPackage, "esbPackage must not be null");
            Preconditions.checkNotNull(serviceGroup, "serviceGroup must not be null");
            Preconditions.checkNotNull(method, "method must not be null");
            // A null or empty service name falls back to the method name, so a handler method
            // named "getOrders" is served as "getOrders".
            if(Strings.isNullOrEmpty(serviceName)) {
                serviceName = method.getName();
            }
            // Only the name-and-factory constructor sets beanFactory, so a String passed through
            // the object constructor is used as the handler object itself, not as a bean name.
            if(bean instanceof String && beanFactory != null) {
                return new ESBHandlerMethod(esbPackage, serviceGroup
                    , serviceName, (String) bean, beanFactory, method
                    , requestType);
            }
            return new ESBHandlerMethod(esbPackage, serviceGroup
                , serviceName, bean, method, requestType);
        }

    }
}
