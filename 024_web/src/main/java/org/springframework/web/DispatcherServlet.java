package org.springframework.web;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.mvc.annotation.RequestMapping;

/**
 * <p>모든 요청을 받아 알맞은 컨트롤러 메서드로 넘기는 프런트 컨트롤러</p>
 * 
 * The init-param "controllers" lists the controller classes, separated by commas or white space: each
 * is marked with @Controller (024's or 027's) or implements Controller. Each @RequestMapping method of
 * theirs answers the path, after the context path, that its value names. A returned view name (a
 * String, or a ModelAndView whose model becomes request attributes) starting with "redirect:" redirects,
 * with "ajax:" has its rest written as the body, else forwards to /WEB-INF/views/NAME.jsp.
 */
public class DispatcherServlet extends HttpServlet {

	private final Map<String, Method> methods = new HashMap<>();
	private final Map<String, Object> controllers = new HashMap<>();
	private final PreParameterProcess preParameterProcess = new PreParameterProcess();

	@Override
	public void init() throws ServletException {
		try {
			for (String name : getInitParameter("controllers").trim().split("[,\\s]+")) {
				Class<?> type = Class.forName(name);
				if (!type.isAnnotationPresent(org.springframework.web.annotation.Controller.class)
						&& !type.isAnnotationPresent(org.springframework.web.mvc.annotation.Controller.class)
						&& !Controller.class.isAssignableFrom(type)) {
					throw new ServletException(name + " is not a controller");
				}
				Object controller = type.getDeclaredConstructor().newInstance();
				for (Method m : type.getMethods()) {
					RequestMapping mapping = m.getAnnotation(RequestMapping.class);
					if (mapping != null) {
						methods.put(mapping.value(), m);
						controllers.put(mapping.value(), controller);
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new ServletException(e);
		}
	}

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		String path = req.getRequestURI().substring(req.getContextPath().length());
		Method m = methods.get(path);
		if (m == null) {
			res.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		Object controller = controllers.get(path);
		Object ret;
		try {
			// Controller.service takes the request and the response; other methods get their
			// arguments by parameter name.
			Object[] args = controller instanceof Controller && m.getName().equals("service")
					? new Object[] {req, res} : preParameterProcess.process(m, req);
			ret = m.invoke(controller, args);
		} catch (Exception e) {
			throw new ServletException(e instanceof InvocationTargetException ? e.getCause() : e);
		}
		String view = ret instanceof ModelAndView ? ((ModelAndView) ret).getViewName() : (String) ret;
		if (ret instanceof ModelAndView) {
			((ModelAndView) ret).getModel().forEach(req::setAttribute);
		}
		if (view.startsWith(WebConstants.REDIRECT)) {
			String location = view.substring(WebConstants.REDIRECT.length());
			res.sendRedirect(location.startsWith("/") ? req.getContextPath() + location : location);
		} else if (view.startsWith(WebConstants.AJAX)) {
			res.setContentType("text/plain;charset=UTF-8");
			res.getWriter().write(view.substring(WebConstants.AJAX.length()));
		} else {
			req.getRequestDispatcher("/WEB-INF/views/" + view + ".jsp").forward(req, res);
		}
	}

}
