/*
 * Closes the GloopExecutionContext that the proxy stores on the request after each request
 * completes. For a synchronous request the context is closed right after the chain. For async
 * processing it is closed by the AsyncListener callbacks instead, on completion, timeout or error.
 */
package io.toro.integrate.core.service.impl.gloop;

import io.toro.gloop.engine.GloopExecutionContext;

import java.io.IOException;

import javax.servlet.AsyncEvent;
import javax.servlet.AsyncListener;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class GloopHttpFilter implements Filter, AsyncListener {

	public static final String CONTEXT_ATTRIBUTE_NAME = "gloop.execution.context";

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		// Not utilized
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, final FilterChain chain) throws IOException, ServletException {

		// Registers the listener when the request is already async on entry, or once the chain
		// starts async processing, so the context is closed by the async callbacks.
		final boolean listening = request.isAsyncStarted();
		// Registering here covers a request that is already async, so the listener is not added a
		// second time after the chain.
		if (listening) {
			request.getAsyncContext().addListener(this);
		}
		// Errors from the chain are rethrown; the execution context is closed either way
		try {
			chain.doFilter(request, response);
			// Closing is deferred while async processing is still running, because the service
			// output may not be written yet.
			if (!request.isAsyncStarted()) {
				GloopExecutionContext context = (GloopExecutionContext) request.getAttribute(GloopHttpFilter.CONTEXT_ATTRIBUTE_NAME);
				if (context != null) {
					context.close();
				}
			} else if (!listening) {
				request.getAsyncContext().addListener(this);
			}
		}
		catch(Throwable e){
			// The context is closed before rethrowing, so a failed request never leaves it open.
			GloopExecutionContext context = (GloopExecutionContext) request.getAttribute(GloopHttpFilter.CONTEXT_ATTRIBUTE_NAME);
			if (context != null) {
				context.close();
			}
			if (e instanceof IOException) {
				throw (IOException) e;
			}
			if (e instanceof ServletException) {
				throw (ServletException) e;
			}
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			if (e instanceof Error) {
				throw (Error) e;
			}
			// Any other Throwable is wrapped so it fits the declared exceptions of doFilter.
			throw new ServletException(e);
		}
	}

	@Override
	public void destroy() {
		// Not utilized
	}

	public void onComplete(AsyncEvent event) throws IOException {
		// Reads the attribute from the supplied request, the same object the proxy stored the
		// context on.
		GloopExecutionContext context = (GloopExecutionContext) event.getSuppliedRequest().getAttribute(GloopHttpFilter.CONTEXT_ATTRIBUTE_NAME);
		if (context != null) {
			context.close();
		}
	}

	public void onTimeout(AsyncEvent event) throws IOException {
		onComplete(event);
	}

	public void onError(AsyncEvent event) throws IOException {
		onComplete(event);
	}

	public void onStartAsync(AsyncEvent event) throws IOException {
		// Not utilized
	}
}
