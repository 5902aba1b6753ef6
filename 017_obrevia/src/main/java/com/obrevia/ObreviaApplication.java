package com.obrevia;

import com.mongodb.MongoClient;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Bean;

/**
 * Starts the demo; caching is on for EmpServiceImpl's @Cacheable.
 */
@SpringBootApplication
@EnableCaching
public class ObreviaApplication {

	public static void main(String[] args) {
		SpringApplication.run(ObreviaApplication.class, args);
	}

	/**
	 * The Mongo server, in memory in this JVM, on spring.data.mongodb.host and port.
	 */
	@Bean(destroyMethod = "shutdownNow")
	public MongoServer mongoServer(@Value("${spring.data.mongodb.host}") String host,
			@Value("${spring.data.mongodb.port}") int port) {
		MongoServer server = new MongoServer(new MemoryBackend());
		server.bind(host, port);
		return server;
	}

	/**
	 * The legacy client that FileHandleServiceImpl uses for GridFS.
	 */
	@Bean
	public MongoClient mongoClient(MongoServer mongoServer, @Value("${spring.data.mongodb.host}") String host,
			@Value("${spring.data.mongodb.port}") int port) {
		return new MongoClient(host, port);
	}
}
