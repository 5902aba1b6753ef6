/*
 * Builds a RestTemplate backed by the JDK HttpClient, but only when HttpClient is on the
 * classpath, the RefreshScope class is absent and the enabled property equals "true". A properties
 * bean is bound from the shared prefix. restTemplate then reads timeouts, redirect policy, HTTP
 * version and an optional priority from that bean to build a single HttpClient. That client is
 * wrapped in a request factory together with the read timeout, and a logging interceptor is added
 * at the configured level.
 */
package org.springframework.boot.autoconfigure.web.client;

import static org.springframework.web.client.constants.RestTemplateJdkSystemPropertiesConstants.SPRING_REST_JDK_HTTP_ENABLED;
import static org.springframework.web.client.constants.RestTemplateJdkSystemPropertiesConstants.SPRING_REST_JDK_HTTP_PREFIX;

import java.net.http.HttpClient;
import java.net.http.HttpClient.Builder;
import java.util.Optional;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.client.JdkHttpClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.client.logger.RestTemplateLoggingInterceptor;

@Configuration
@ConditionalOnClass(value = HttpClient.class)
@ConditionalOnMissingClass(value = "org.springframework.cloud.context.config.annotation.RefreshScope")
@ConditionalOnProperty(name = SPRING_REST_JDK_HTTP_ENABLED, havingValue = "true")
public class RestTemplateJdkHttpClientAutoConfiguration {

	/**
	 * ConditionalOnMissingBean lets an application-defined properties bean take the place of this
	 * one.
	 */
	@Bean
	@ConditionalOnMissingBean
	@ConfigurationProperties(prefix = SPRING_REST_JDK_HTTP_PREFIX)
	protected RestTemplateJdkHttpClientProperties restTemplateJdkHttpClientProperties() {
		return new RestTemplateJdkHttpClientProperties();
	}

	@Bean
	protected RestTemplate restTemplate(RestTemplateJdkHttpClientProperties properties, ObjectProvider<RestTemplateBuilder> builderProvider) {
		Builder builder = HttpClient.newBuilder()
				.connectTimeout(properties.getConnectionTimeout())
				.followRedirects(properties.getRedirect())
				.version(properties.getHttpVersion());
		// The priority is applied only when set; the config setter already rejects values outside
		// 1–256, so the builder never receives an out-of-range value from here.
		Optional.ofNullable(properties.getHttp2Priority()).ifPresent(p -> builder.priority(p));
		HttpClient httpClient = builder.build();
		// An existing RestTemplateBuilder bean is reused if present, otherwise a default builder
		// is created; every factory the supplier makes shares the one httpClient.
		return builderProvider.getIfAvailable(RestTemplateBuilder::new)
				.requestFactory(() -> new JdkHttpClientHttpRequestFactory(httpClient, properties.getReadTimeout()))
				.interceptors(new RestTemplateLoggingInterceptor(properties.getLevel()))
				.build();
	}

}
