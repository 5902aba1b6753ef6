package io.toro.integrate.core.rest.action.mapping;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.RequestMappingInfoHandlerMapping;

/**
 * A name is valid when no request mapping of the server starts with {@code /<name>} (any case),
 * so a package of that name cannot hide or be hidden by the server's own URLs.
 */
public class IntegrateMappingService implements MappingService, ApplicationContextAware,
        ApplicationListener<ContextRefreshedEvent> {

    private ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    /** The server's request mappings are in its web context, a child of the context of this bean. */
    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        ApplicationContext refreshed = event.getApplicationContext();
        if (refreshed instanceof WebApplicationContext && refreshed.getParent() == applicationContext) {
            applicationContext = refreshed;
        }
    }

    @Override
    public boolean valid(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return false;
        }
        if (applicationContext == null) {
            return true;
        }
        String prefix = "/" + keyword.trim().toLowerCase();
        Map<String, RequestMappingInfoHandlerMapping> mappings = BeanFactoryUtils.beansOfTypeIncludingAncestors(
                applicationContext, RequestMappingInfoHandlerMapping.class, true, false);
        for (RequestMappingInfoHandlerMapping mapping : mappings.values()) {
            for (RequestMappingInfo info : mapping.getHandlerMethods().keySet()) {
                for (String pattern : info.getPatternsCondition().getPatterns()) {
                    String lower = pattern.toLowerCase();
                    if (lower.equals(prefix) || lower.startsWith(prefix + "/")) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
