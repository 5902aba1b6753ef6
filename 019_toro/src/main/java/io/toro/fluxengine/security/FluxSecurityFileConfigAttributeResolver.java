package io.toro.fluxengine.security;

import io.toro.fluxengine.exception.FluxNotFoundException;
import io.toro.fluxengine.model.Flux;
import io.toro.fluxengine.model.FluxContext;
import io.toro.fluxengine.service.context.FluxContextService;
import io.toro.fluxengine.service.loader.FluxLoader;
import io.toro.integrate.security.oauth.access.ConfigAttributeResolver;

import java.util.Collection;
import java.util.Collections;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.access.SecurityConfig;

/**
 * The roles a flux API request needs: those its flux's definition lists under "security". The flux
 * is named by the fluxName parameter (execute) or found from the run named by contextId (event,
 * terminate). It implements this server's {@link ConfigAttributeResolver}, so it lives here rather
 * than in the flux engine library.
 */
public class FluxSecurityFileConfigAttributeResolver implements ConfigAttributeResolver {

    private final FluxLoader fluxLoader;
    private final FluxContextService contextService;

    public FluxSecurityFileConfigAttributeResolver(FluxLoader fluxLoader, FluxContextService contextService) {
        this.fluxLoader = fluxLoader;
        this.contextService = contextService;
    }

    @Override
    public Collection<ConfigAttribute> resolve(HttpServletRequest request) {
        String path = request.getRequestURI().substring(request.getContextPath().length());
        if (!path.startsWith("/flux-api/")) {
            return Collections.emptyList();
        }
        String fluxName = request.getParameter("fluxName");
        String contextId = request.getParameter("contextId");
        if (contextId != null && !path.startsWith("/flux-api/execute")) {
            try {
                FluxContext context = contextService.getFluxContext(Long.parseLong(contextId));
                fluxName = context == null ? null : context.getFluxName();
            } catch (NumberFormatException e) {
                fluxName = null;
            }
        }
        if (fluxName == null) {
            return Collections.emptyList();
        }
        try {
            Flux flux = fluxLoader.getFlux(fluxName);
            return flux.getSecurity().isEmpty() ? Collections.<ConfigAttribute>emptyList()
                    : SecurityConfig.createList(flux.getSecurity().toArray(new String[0]));
        } catch (FluxNotFoundException e) {
            return Collections.emptyList();
        }
    }
}
