/*
 * Starts the notebook server in a fixed order. The YAML settings become the first property source
 * of a Spring web context, and an embedded Tomcat gets a connector built from them. A servlet
 * container initializer then refreshes the context and registers the Jersey API, the two editor
 * servlets and Spring's DispatcherServlet. start checks afterwards that the context came up and
 * tears down otherwise; stop shuts Tomcat and then the context. main blocks on Tomcat's server
 * until shutdown, when a hook calls stop.
 */
package com.datastax.studio.server;

import com.datastax.studio.common.http.CompressionConfigurer;
import com.datastax.studio.common.http.DisableCacheFilter;
import com.datastax.studio.ide.cql.web.CqlServlet;
import com.datastax.studio.ide.spark.sql.web.SparkSqlServlet;
import com.datastax.studio.settings.SettingsService;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import javax.servlet.ServletRegistration;
import javax.ws.rs.Path;

import org.apache.catalina.connector.Connector;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.websocket.server.WsSci;
import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.glassfish.jersey.media.sse.SseFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.server.validation.ValidationFeature;
import org.glassfish.jersey.servlet.ServletContainer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.config.YamlPropertiesFactoryBean;
import org.springframework.core.env.PropertiesPropertySource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * The notebook server: reads the settings file (configuration.yaml, its keys flattened as
 * {@code userData.baseDirectory}), creates the Spring context of the studio's components, and serves
 * in one embedded servlet container on {@code server.httpBindAddress:server.httpPort}: the REST API
 * at /api/v1, the STOMP websocket at /studio-websocket and the editor services of CQL at
 * /cql/xtext-service and of Spark SQL at /xtext-service.
 */
public class NotebookServer {

    private static final Logger logger = LoggerFactory.getLogger(NotebookServer.class);

    private final Tomcat tomcat;
    private final AnnotationConfigWebApplicationContext context;

    private NotebookServer(Tomcat tomcat, AnnotationConfigWebApplicationContext context) {
        this.tomcat = tomcat;
        this.context = context;
    }

    public static void main(String[] args) throws Exception {
        // With no argument, the settings file is configuration.yaml in the working directory.
        NotebookServer server = start(new File(args.length > 0 ? args[0] : "configuration.yaml"));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        // Blocks the main thread until Tomcat's server is told to shut down.
        server.tomcat.getServer().await();
    }

    public static NotebookServer start(File configurationFile) throws Exception {
        YamlPropertiesFactoryBean yaml = new YamlPropertiesFactoryBean();
        yaml.setResources(new FileSystemResource(configurationFile));
        Properties settings = yaml.getObject();
        // The CQL and Spark SQL editor services read the server's address from the same file.
        System.setProperty("ide.config.yaml", configurationFile.getAbsolutePath());

        AnnotationConfigWebApplicationContext context = new AnnotationConfigWebApplicationContext();
        context.register(ServerConfiguration.class);
        // addFirst puts the settings ahead of the environment's other sources, so a key in the
        // file wins over a system property or environment variable with the same name.
        context.getEnvironment().getPropertySources().addFirst(new PropertiesPropertySource("configuration", settings));

        Tomcat tomcat = new Tomcat();
        // Tomcat's working files go to a fresh temporary directory on each start.
        tomcat.setBaseDir(Files.createTempDirectory("notebook-server").toString());
        Connector connector = new Connector();
        connector.setProperty("address", settings.getProperty("server.httpBindAddress", "localhost"));
        // Missing keys fall back to localhost and 9091. A port that is not a number makes parseInt
        // throw before anything starts, and a port of 0 lets the OS choose one.
        connector.setPort(Integer.parseInt(settings.getProperty("server.httpPort", "9091")));
        tomcat.setConnector(connector);
        // The empty path serves the web app from the root; the null docBase means there is no
        // static file directory.
        StandardContext webapp = (StandardContext) tomcat.addContext("", null);
        // A servlet that fails during startup fails the whole context instead of leaving it half
        // started.
        webapp.setFailCtxIfServletStartFails(true);
        // The websocket container first: the Spring context's websocket configuration needs it.
        webapp.addServletContainerInitializer(new WsSci(), null);
        // The Spring context is refreshed inside Tomcat's startup, once the servlet context
        // exists, because a web context needs it. Every servlet is added only after the refresh,
        // since each is built from the refreshed context.
        webapp.addServletContainerInitializer((classes, servletContext) -> {
            context.setServletContext(servletContext);
            context.refresh();
            // Publishing the context under the root attribute lets servlet-side code that looks it
            // up find this one.
            servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);

            // resources must run after the refresh, because it reads beans from the context.
            ServletRegistration.Dynamic api = servletContext.addServlet("api", new ServletContainer(resources(context)));
            api.addMapping("/api/v1/*");
            // The API loads first and the DispatcherServlet second; the editor servlets have no
            // load-on-startup and are initialised on their first request.
            api.setLoadOnStartup(1);
            api.setAsyncSupported(true);
            ServletRegistration.Dynamic cql = servletContext.addServlet("CqlXtextServices", new CqlServlet());
            cql.addMapping("/cql/xtext-service/*");
            cql.setAsyncSupported(true);
            ServletRegistration.Dynamic sparkSql = servletContext.addServlet("XtextServices", new SparkSqlServlet());
            sparkSql.addMapping("/xtext-service/*");
            sparkSql.setAsyncSupported(true);
            // The STOMP endpoint /studio-websocket (SockJS) is a handler mapping of the Spring context.
            ServletRegistration.Dynamic spring = servletContext.addServlet("spring", new DispatcherServlet(context));
            // Mapped to "/", this servlet receives every path the other mappings do not match.
            spring.addMapping("/");
            spring.setLoadOnStartup(2);
            spring.setAsyncSupported(true);
        }, null);
        try {
            // If Tomcat fails to start, the context is closed and the failure, Errors included, is
            // rethrown.
            tomcat.start();
        } catch (Exception | Error e) {
            context.close();
            throw e;
        }
        // A failure inside the initializer may not reach tomcat.start as an exception. An inactive
        // context then shows the startup did not complete, so Tomcat is stopped and destroyed
        // here.
        if (!context.isActive()) {
            tomcat.stop();
            tomcat.destroy();
            throw new IllegalStateException("The notebook server did not start, see the log");
        }
        logger.info("Notebook server at http://{}:{}/api/v1", settings.getProperty("server.httpBindAddress", "localhost"),
                connector.getLocalPort());
        return new NotebookServer(tomcat, context);
    }

    /**
     * The REST resources: the studio's components with a path (Jersey takes them from the Spring context), and the
     * settings resource, made once with the context's injection.
     */
    private static ResourceConfig resources(AnnotationConfigWebApplicationContext context) {
        ResourceConfig config = new ResourceConfig();
        // AopUtils.getTargetClass unwraps Spring proxies, so Jersey is given the class that
        // carries the resource annotations.
        context.getBeansWithAnnotation(Path.class).values().forEach(bean -> config.register(AopUtils.getTargetClass(bean)));
        config.register(context.getAutowireCapableBeanFactory().createBean(SettingsService.class));
        config.register(JacksonFeature.class);
        config.register(JacksonMapperResolver.class);
        config.register(MultiPartFeature.class);
        config.register(SseFeature.class);
        config.register(StudioErrorMapper.class);
        // ValidationFeature turns on bean validation of resource calls, and
        // ConstraintViolationMapper turns its failures into 400 answers.
        config.register(ValidationFeature.class);
        config.register(ConstraintViolationMapper.class);
        config.register(CompressionConfigurer.class);
        config.register(DisableCacheFilter.class);
        return config;
    }

    public int getPort() {
        // Only meaningful after start; it reports the bound port, including one the OS chose.
        return tomcat.getConnector().getLocalPort();
    }

    public void stop() {
        // A failure while stopping Tomcat is logged rather than thrown, so the context is always
        // closed afterwards.
        try {
            tomcat.stop();
            tomcat.destroy();
        } catch (Exception e) {
            logger.warn("Stopping the servlet container", e);
        }
        context.close();
    }
}
