/*
 * Builds a fresh context with ApplicationContextRunner for each set of properties and checks the
 * JDK-client RestTemplate auto-configuration against one shared LocalServer. It checks that the
 * configuration stays off unless enabled is exactly true, that the read timeout cuts off a slow
 * call, and that the redirect and HTTP/2 priority settings take effect. It also checks that the
 * log level decides what is printed. Each run creates and closes its own context, so beans never
 * carry over between cases.
 */
package com.example.jdkhttp;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.net.http.HttpTimeoutException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.context.ConfigurationPropertiesAutoConfiguration;
import org.springframework.boot.autoconfigure.web.client.RestTemplateAutoConfiguration;
import org.springframework.boot.autoconfigure.web.client.RestTemplateJdkHttpClientAutoConfiguration;
import org.springframework.boot.autoconfigure.web.client.RestTemplateJdkHttpClientProperties;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

@ExtendWith(OutputCaptureExtension.class)
class RestTemplateJdkHttpClientAutoConfigurationTest {

	static LocalServer server;

	/**
	 * The runner is immutable: withPropertyValues returns a new runner and leaves this base
	 * untouched.
	 */
	final ApplicationContextRunner runner = new ApplicationContextRunner()
			.withConfiguration(AutoConfigurations.of(ConfigurationPropertiesAutoConfiguration.class, RestTemplateAutoConfiguration.class,
					 RestTemplateJdkHttpClientAutoConfiguration.class));

	@BeforeAll
	static void start() throws Exception {
		server = new LocalServer();
	}

	@AfterAll
	static void stop() {
		server.close();
	}

	@Test
	void switchedOffOrNotExactlyTrueGivesNoBean() {
		// With no property set, neither the RestTemplate nor the properties bean exists.
		runner.run(context -> assertThat(context).doesNotHaveBean(RestTemplate.class)
				.doesNotHaveBean(RestTemplateJdkHttpClientProperties.class));
		// "yes" does not count as enabled; only "true" switches the configuration on.
		runner.withPropertyValues("spring.rest.jdkhttp.enabled=yes")
				.run(context -> assertThat(context).doesNotHaveBean(RestTemplate.class));
	}

	@Test
	void readTimeoutEndsASlowRequest() {
		runner.withPropertyValues("spring.rest.jdkhttp.enabled=true", "spring.rest.jdkhttp.read-timeout=300ms").run(context -> {
			RestTemplate restTemplate = context.getBean(RestTemplate.class);
			long start = System.nanoTime();
			// RestTemplate wraps the factory's HttpTimeoutException in ResourceAccessException.
			assertThatThrownBy(() -> restTemplate.getForObject(server.url("/slow"), String.class))
					.isInstanceOf(ResourceAccessException.class).hasCauseInstanceOf(HttpTimeoutException.class);
			// The server would answer after 1500 ms, so finishing under 1400 ms proves the 300 ms
			// timeout cut the wait short.
			assertThat((System.nanoTime() - start) / 1_000_000).isLessThan(1400);
		});
	}

	@Test
	void redirectAndPrioritySettingsApply() {
		// 300 is outside 1..256: the setter keeps it unset, so the JDK builder is not handed it
		runner.withPropertyValues("spring.rest.jdkhttp.enabled=true", "spring.rest.jdkhttp.redirect=never",
				"spring.rest.jdkhttp.http2-priority=300").run(context -> {
			// 300 is out of range, so the property stays null.
			assertThat(context.getBean(RestTemplateJdkHttpClientProperties.class).getHttp2Priority()).isNull();
			// With redirect=never the 302 comes back unfollowed. The default RestTemplate error
			// handler only rejects 4xx and 5xx, so no exception is thrown.
			assertThat(context.getBean(RestTemplate.class).getForEntity(server.url("/moved"), String.class).getStatusCode())
					.isEqualTo(HttpStatus.FOUND);
		});
		// Without a redirect setting the client follows /moved to /hello, so the body is the
		// greeting.
		runner.withPropertyValues("spring.rest.jdkhttp.enabled=true").run(context ->
				assertThat(context.getBean(RestTemplate.class).getForObject(server.url("/moved"), String.class)).startsWith("hello"));
	}

	@Test
	void bodyLevelLogsBothBodiesAndNoneLogsNothing(CapturedOutput output) {
		// At BODY level the body still reaches the caller intact after it has been buffered for
		// logging.
		runner.withPropertyValues("spring.rest.jdkhttp.enabled=true", "spring.rest.jdkhttp.level=body").run(context ->
				assertThat(context.getBean(RestTemplate.class).postForObject(server.url("/echo"), "ping-1", String.class)).isEqualTo("echo ping-1"));
		assertThat(output).contains("--> POST " + server.url("/echo"), "ping-1", "<-- 200 OK " + server.url("/echo"), "echo ping-1");

		runner.withPropertyValues("spring.rest.jdkhttp.enabled=true", "spring.rest.jdkhttp.level=none").run(context ->
				context.getBean(RestTemplate.class).postForObject(server.url("/echo"), "ping-2", String.class));
		// Output is captured for the whole test, so the absence of ping-2 shows the none level
		// printed nothing for the second exchange.
		assertThat(output).doesNotContain("ping-2");
	}
}
