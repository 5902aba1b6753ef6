package io.toro.integrate.core.web.service;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.util.ESBUtils;
import io.toro.integrate.core.util.PropertiesManager;
import io.toro.integrate.core.web.statistics.ESBWebStatistics;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.Filter;
import javax.servlet.MultipartConfigElement;
import javax.servlet.Servlet;
import javax.servlet.ServletContext;

import org.apache.catalina.Context;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.Wrapper;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.descriptor.web.FilterDef;
import org.apache.tomcat.util.descriptor.web.FilterMap;
import org.apache.tomcat.websocket.server.WsSci;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.session.web.http.SessionRepositoryFilter;
import org.springframework.web.context.support.XmlWebApplicationContext;
import org.springframework.web.filter.DelegatingFilterProxy;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * The embedded web server (Tomcat): the server's own web application at "/" (docs from
 * {@code <home>/web}, servlets and filters added by the configuration) on {@code http.port}, and
 * one web application per running package that has a {@code web} directory, at its context path.
 */
public class WebManager implements ApplicationContextAware {

    private final Tomcat tomcat;
    private final Context rootContext;
    private final Map<String, Context> packageContexts = new ConcurrentHashMap<>();
    private volatile boolean started;
    private ApplicationContext applicationContext;

    public WebManager() {
        this(PropertiesManager.getIntProperty("http.port", 8080));
    }

    /** @param httpPort the HTTP port, 0 for any free port */
    public WebManager(int httpPort) {
        tomcat = new Tomcat();
        File base = new File(System.getProperty("java.io.tmpdir"), "toro-integrate-tomcat." + (httpPort == 0 ? "any" : httpPort));
        base.mkdirs();
        tomcat.setBaseDir(base.getAbsolutePath());
        Connector connector = new Connector("HTTP/1.1");
        connector.setPort(httpPort);
        tomcat.setConnector(connector);
        tomcat.getHost().setAutoDeploy(false);
        File docBase = ESBUtils.getHome() == null ? base : ESBUtils.getHomeFile("web");
        docBase.mkdirs();
        rootContext = tomcat.addContext("", docBase.getAbsolutePath());
        // the container's WebSocket support, for the STOMP endpoint
        rootContext.addServletContainerInitializer(new WsSci(), null);
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * The server's own web application: Spring's dispatcher with a web context (a child of the
     * root context, from {@code <home>/core/servlet-context.xml}) at "/", behind the HTTP session
     * and security filters of the root context.
     */
    private void addDispatcher() {
        XmlWebApplicationContext webContext = new XmlWebApplicationContext();
        webContext.setParent(applicationContext);
        webContext.setConfigLocation("file:" + ESBUtils.getHomeFile("core/servlet-context.xml").getAbsolutePath());
        DispatcherServlet dispatcher = new DispatcherServlet(webContext);
        addServlet("dispatcher", dispatcher, "/");
        Wrapper wrapper = (Wrapper) rootContext.findChild("dispatcher");
        wrapper.setMultipartConfigElement(new MultipartConfigElement(""));
        for (String name : new String[]{"springSessionRepositoryFilter", "esbWebStatisticsFilter", "springSecurityFilterChain"}) {
            if (applicationContext.containsBean(name)) {
                Filter filter = applicationContext.getBean(name, Filter.class);
                if (filter instanceof SessionRepositoryFilter) {
                    // the root context is no web context: the sessions' servlet context (for their statistics)
                    ((SessionRepositoryFilter<?>) filter).setServletContext(getRootContext());
                }
                addFilter(name, new DelegatingFilterProxy(filter), "/*");
            }
        }
    }

    /** The servlet context of the server's own web application. */
    public ServletContext getRootContext() {
        return rootContext.getServletContext();
    }

    public void addServlet(String name, Servlet servlet, String... mappings) {
        Wrapper wrapper = Tomcat.addServlet(rootContext, name, servlet);
        wrapper.setLoadOnStartup(1);
        wrapper.setAsyncSupported(true);
        for (String mapping : mappings) {
            rootContext.addServletMappingDecoded(mapping, name);
        }
    }

    public void addFilter(String name, Filter filter, String... urlPatterns) {
        FilterDef def = new FilterDef();
        def.setFilterName(name);
        def.setFilter(filter);
        def.setAsyncSupported("true");
        rootContext.addFilterDef(def);
        FilterMap map = new FilterMap();
        map.setFilterName(name);
        for (String pattern : urlPatterns) {
            map.addURLPatternDecoded(pattern);
        }
        rootContext.addFilterMap(map);
    }

    public synchronized void start() throws ToroException {
        try {
            if (applicationContext != null && rootContext.findChild("dispatcher") == null) {
                addDispatcher();
            }
            tomcat.start();
            started = true;
            ESBWebStatistics.getESBWebStatistics().addContext(getRootContext());
        } catch (LifecycleException e) {
            throw new ToroException("Unable to start the web server", e);
        }
    }

    public synchronized void stop() throws ToroException {
        try {
            tomcat.stop();
            tomcat.destroy();
            started = false;
        } catch (LifecycleException e) {
            throw new ToroException("Unable to stop the web server", e);
        }
    }

    public boolean isStarted() {
        return started;
    }

    /** The HTTP port listened on (the actual one once started), or -1. */
    public int getHttpPort() {
        Connector connector = tomcat.getConnector();
        if (connector == null) {
            return -1;
        }
        return connector.getLocalPort() > 0 ? connector.getLocalPort() : connector.getPort();
    }

    /** The HTTPS port, or -1 when there is none. */
    public int getHttpsPort() {
        for (Connector connector : tomcat.getService().findConnectors()) {
            if (connector.getSecure()) {
                return connector.getLocalPort() > 0 ? connector.getLocalPort() : connector.getPort();
            }
        }
        return -1;
    }

    /** Serves the package's {@code web} directory at its context path, with its class loader. */
    public synchronized void addWebapp(ESBPackage esbPackage) throws ToroException {
        // the core package's web directory is the server's own web application
        if (!esbPackage.isWebApplication() || packageContexts.containsKey(esbPackage.getName())) {
            return;
        }
        String contextPath = esbPackage.getContextPath();
        if (esbPackage.isCorePackage() || contextPath.equals("/")) {
            // the core package: its web directory is the server's own web application
            esbPackage.setServletContext(getRootContext());
            return;
        }
        File web = new File(esbPackage.getHome(), "web");
        Context context = tomcat.addContext(contextPath, web.getAbsolutePath());
        context.setParentClassLoader(esbPackage.getClassLoader());
        Tomcat.addServlet(context, "default", new org.apache.catalina.servlets.DefaultServlet());
        context.addServletMappingDecoded("/", "default");
        if (started) {
            try {
                context.start();
            } catch (LifecycleException e) {
                tomcat.getHost().removeChild(context);
                throw new ToroException("Unable to start the web application of Integrate Package [" + esbPackage.getName() + "]", e);
            }
        }
        packageContexts.put(esbPackage.getName(), context);
        esbPackage.setServletContext(context.getServletContext());
        ESBWebStatistics.getESBWebStatistics().addContext(context.getServletContext());
    }

    public synchronized void removeWebapp(ESBPackage esbPackage) throws ToroException {
        Context context = packageContexts.remove(esbPackage.getName());
        if (context == null) {
            return;
        }
        ESBWebStatistics.getESBWebStatistics().destroyContext(context.getServletContext());
        tomcat.getHost().removeChild(context);
        esbPackage.setServletContext(null);
    }
}
