/*
 * Subclass used as the bound properties bean; it adds nothing to the inherited settings.
 */
package org.springframework.boot.autoconfigure.web.client;

import org.springframework.web.client.config.RestTemplateJdkHttpClientConfig;

public class RestTemplateJdkHttpClientProperties extends RestTemplateJdkHttpClientConfig {

}
