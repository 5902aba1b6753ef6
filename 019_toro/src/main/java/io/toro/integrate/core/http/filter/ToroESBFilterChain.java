/*
 * Walks a fixed list of filters. Each call to doFilter passes the request to the next filter along
 * with this chain, and once the list is used up it hands the request to the wrapped servlet chain.
 */
package io.toro.integrate.core.http.filter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Runs the packages' HTTP filter endpoints in order, then the rest of the servlet chain.
 */
public class ToroESBFilterChain implements FilterChain {

    private final List<Filter> filters;
    private final FilterChain chain;
    /**
     * Index of the next filter; it only grows, so one instance serves a single request.
     */
    private int position;

    public ToroESBFilterChain(Collection<Filter> filters, FilterChain chain) {
        this.filters = new ArrayList<>(filters);
        this.chain = chain;
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response) throws IOException, ServletException {
        if (position < filters.size()) {
            filters.get(position++).doFilter(request, response, this);
        } else {
            chain.doFilter(request, response);
        }
    }
}
