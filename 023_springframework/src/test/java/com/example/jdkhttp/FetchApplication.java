package com.example.jdkhttp;

import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.client.RestTemplate;

/**
 * Example app that depends on 023: with spring.rest.jdkhttp.enabled=true (application.properties)
 * the RestTemplate it is handed runs on the JDK HttpClient. It prints what each URL argument answers.
 */
@SpringBootApplication
public class FetchApplication implements ApplicationRunner {

	private final RestTemplate restTemplate;

	public FetchApplication(RestTemplate restTemplate) {
		this.restTemplate = restTemplate;
	}

	public static void main(String[] args) {
		SpringApplication.run(FetchApplication.class, args);
	}

	@Override
	public void run(ApplicationArguments args) {
		for (String url : args.getNonOptionArgs()) {
			System.out.println(restTemplate.getForObject(url, String.class));
		}
	}
}
