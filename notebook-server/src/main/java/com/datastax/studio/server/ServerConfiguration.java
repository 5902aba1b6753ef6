package com.datastax.studio.server;

import akka.actor.ActorSystem;

import com.datastax.studio.aggregates.integration.akka.SpringExtension;
import com.datastax.studio.common.serialization.StudioSerializer;

import graphserver.GraphServer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.tinkerpop.gremlin.server.GremlinServer;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.context.annotation.Primary;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;

/**
 * The studio's components (007) and what they are handed: the Akka system (configured by
 * application.conf), the executors and the graph server.
 */
@Configuration
@ComponentScan(basePackages = "com.datastax.studio",
        excludeFilters = @ComponentScan.Filter(type = FilterType.REGEX, pattern = "com\\.datastax\\.studio\\.(ide|server)\\..*"))
public class ServerConfiguration {

    @Bean
    public static PropertySourcesPlaceholderConfigurer placeholderConfigurer() {
        return new PropertySourcesPlaceholderConfigurer();
    }

    /**
     * Aggregate actors are made by Spring (prototype bean "AggregateActor") through the Spring extension. The
     * studio's serializers are registered first: Akka's instance of the registry reads with them when the event
     * log is replayed.
     */
    @Bean(destroyMethod = "terminate")
    public ActorSystem actorSystem(ApplicationContext applicationContext, StudioSerializer serializers) {
        ActorSystem system = ActorSystem.create("studio");
        SpringExtension.SpringExtProvider.get(system).initialize(applicationContext);
        return system;
    }

    @Bean(destroyMethod = "shutdownNow")
    @Primary
    public ExecutorService executorService() {
        return Executors.newCachedThreadPool();
    }

    /** Schema broadcasts wait on this pool for schemas that are loaded on it too: a few threads a connection. */
    @Bean(destroyMethod = "shutdownNow")
    public ScheduledExecutorService scheduledExecutorService() {
        return Executors.newScheduledThreadPool(32);
    }

    /** The graph server (stubs/graph-server) in this JVM, before GremlinExecutor connects to it. */
    @Bean(destroyMethod = "stop")
    public GremlinServer gremlinServerStandaloneRunner(@Value("${gremlinServer.host:127.0.0.1}") String host,
                                                       @Value("${gremlinServer.port:8182}") int port) throws Exception {
        return GraphServer.start(host, port);
    }
}
