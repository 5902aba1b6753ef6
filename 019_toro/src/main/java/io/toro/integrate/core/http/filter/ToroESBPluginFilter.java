/*
 * Lets ESB packages plug their own servlet Filter instances in at runtime, ahead of the
 * container's own chain. Each plugin filter is keyed "packageName/endpointName", initialised in
 * addFilter, run on each request through ToroESBFilterChain, and destroyed on removal or shutdown.
 * init stores the ServletContext, which addFilter passes to each plugin's config, and publishes
 * this instance as a context attribute. Writers are synchronized and swap in a fresh copy of the
 * map held in a volatile field, so doFilter reads a snapshot without taking a lock.
 */
package io.toro.integrate.core.http.filter;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.model.Endpoint;
import io.toro.integrate.core.exception.ToroException;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class ToroESBPluginFilter implements Filter {
	
	/**
	 * Never changed in place once published: every change builds a new map and replaces the
	 * reference, so a request already iterating a snapshot is not disturbed. Insertion order sets
	 * the order of the filters given to the chain.
	 */
	private volatile LinkedHashMap<String, Filter> filters = new LinkedHashMap<String, Filter>();
	
	private ServletContext servletContext;
	
	public synchronized void addFilter(ESBPackage esbPackage, Endpoint endpoint) throws ToroException {
		Object serviceObject = endpoint.getServiceGroup().getServiceObject();
		if (serviceObject instanceof Filter) {
			Filter filter = (Filter) serviceObject;
			try {
				// The plugin is initialised before it is published, so no request reaches it
				// before init; it gets a copy of the endpoint properties. If init throws, the map
				// is left as it was and the ServletException is wrapped in ToroException.
				filter.init(new ToroESBFilterConfig(esbPackage.getName() + "/" + endpoint.getName(), servletContext, new HashMap<>(endpoint.getProperties())));
				LinkedHashMap<String, Filter> copy = new LinkedHashMap<String, Filter>(filters);
				copy.put(esbPackage.getName() + "/" + endpoint.getName(), filter);
				filters = copy;
			} catch (ServletException e) {
				throw new ToroException(e);
			}
		} else {
			// A service object that is not a Filter is rejected with an unchecked exception, not
			// ToroException.
			throw new RuntimeException("Service group object for endpoint " + endpoint.getName() + " isn't a Filter");
		}
	}
	
	public synchronized void removeFilter(ESBPackage esbPackage, Endpoint endpoint) throws ToroException {
		// A key that was never added is a no-op; otherwise the plugin is destroyed and a copy
		// without it is published.
		Filter f = filters.get(esbPackage.getName() + "/" + endpoint.getName());
		if (f != null) {
			f.destroy();
			LinkedHashMap<String, Filter> copy = new LinkedHashMap<String, Filter>(filters);
			copy.remove(esbPackage.getName() + "/" + endpoint.getName());
			filters = copy;
		}
	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		servletContext = filterConfig.getServletContext();
		servletContext.setAttribute("TORO-ESB-FILTER", this);
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		// With no plugins, no wrapper chain is built and the request goes straight to the
		// container chain.
		if (!filters.isEmpty()) {
			ToroESBFilterChain filterChain = new ToroESBFilterChain(filters.values(), chain);
			filterChain.doFilter(request, response);
		} else {
			chain.doFilter(request, response);
		}
	}

	@Override
	public synchronized void destroy() {
		for (Filter f : filters.values()) {
			f.destroy();
		}
		// Resetting to an empty map makes any later request pass straight through.
		filters = new LinkedHashMap<String, Filter>();
	}

}
