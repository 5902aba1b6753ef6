/*
 * Sets up Spring Security for the server: an OAuth2 authorization server that issues tokens to one
 * built-in client through the password and refresh_token grants, plus ordered filter chains that
 * each guard one URL family (API docs, websockets, invoke, customizable APIs, SOAP, REST and the
 * admin API). Each chain places a token-processing filter before the pre-authenticated filter
 * position, and some also add HTTP Basic when the api.basic.auth property is "true". Shared pieces
 * (the combined authentication manager supplier, entry points, access-denied handler, decision
 * manager and token services) are beans at the bottom, injected into the nested classes by
 * qualifier. The customizable API chain wraps its interceptor's metadata source with one backed by
 * a resolver registry, so its rules come from registered resolvers and not only from the static
 * chain setup.
 */
package io.toro.integrate.core.config;

import com.google.common.collect.ImmutableList;

import io.toro.fluxengine.security.FluxSecurityFileConfigAttributeResolver;
import io.toro.fluxengine.service.context.FluxContextService;
import io.toro.fluxengine.service.loader.FluxLoader;
import io.toro.integrate.core.permissions.service.impl.PermissionManagerImpl;
import io.toro.integrate.core.security.ESBAuthorityType;
import io.toro.integrate.core.util.PropertiesManager;
import io.toro.integrate.security.UserDetailsAuthenticationProvider;
import io.toro.integrate.security.api.ESBAccessDecisionManager;
import io.toro.integrate.security.oauth.OAuth2AuthenticationProcessingFilter;
import io.toro.integrate.security.oauth.OAuth2AuthenticationProvider;
import io.toro.integrate.security.oauth.access.ConfigAttributeResolver;
import io.toro.integrate.security.oauth.access.ConfigAttributeResolverRegistry;
import io.toro.integrate.security.oauth.access.FilterInvocationDynamicSecurityMetadataSource;
import io.toro.integrate.security.oauth.access.InMemoryConfigAttributeResolverRegistry;
import io.toro.integrate.security.oauth.access.InMemorySecuredUrlRepository;
import io.toro.integrate.security.oauth.access.SecuredUrlRepository;
import io.toro.integrate.security.oauth.impl.ESBTokenEnhancer;
import io.toro.integrate.security.oauth.impl.ESBTokenService;
import io.toro.integrate.security.oauth.impl.ESBTokenStore;
import io.toro.integrate.security.proxy.ESBSecuredAnnotationMetadataSource;
import io.toro.integrate.security.proxy.MethodSecurityInterceptorFactory;
import io.toro.integrate.security.proxy.SecurityInterceptorFactory;
import io.toro.integrate.security.soap.SoapAccessDeniedHandler;
import io.toro.marketplace.core.MarketplaceApiFactoryProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import javax.servlet.Filter;
import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.core.annotation.Order;
import org.springframework.core.type.AnnotatedTypeMetadata;
import org.springframework.http.HttpMethod;
import org.springframework.security.access.AccessDecisionManager;
import org.springframework.security.access.AccessDecisionVoter;
import org.springframework.security.access.intercept.aopalliance.MethodSecurityInterceptor;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.config.annotation.ObjectPostProcessor;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.config.annotation.web.configurers.ExpressionUrlAuthorizationConfigurer;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.oauth2.config.annotation.configurers.ClientDetailsServiceConfigurer;
import org.springframework.security.oauth2.config.annotation.web.configuration.AuthorizationServerConfigurerAdapter;
import org.springframework.security.oauth2.config.annotation.web.configuration.EnableAuthorizationServer;
import org.springframework.security.oauth2.config.annotation.web.configurers.AuthorizationServerEndpointsConfigurer;
import org.springframework.security.oauth2.config.annotation.web.configurers.AuthorizationServerSecurityConfigurer;
import org.springframework.security.oauth2.provider.ClientDetailsService;
import org.springframework.security.oauth2.provider.CompositeTokenGranter;
import org.springframework.security.oauth2.provider.TokenGranter;
import org.springframework.security.oauth2.provider.client.BaseClientDetails;
import org.springframework.security.oauth2.provider.client.ClientCredentialsTokenEndpointFilter;
import org.springframework.security.oauth2.provider.client.ClientDetailsUserDetailsService;
import org.springframework.security.oauth2.provider.client.InMemoryClientDetailsService;
import org.springframework.security.oauth2.provider.error.OAuth2AccessDeniedHandler;
import org.springframework.security.oauth2.provider.error.OAuth2AuthenticationEntryPoint;
import org.springframework.security.oauth2.provider.expression.OAuth2WebSecurityExpressionHandler;
import org.springframework.security.oauth2.provider.password.ResourceOwnerPasswordTokenGranter;
import org.springframework.security.oauth2.provider.refresh.RefreshTokenGranter;
import org.springframework.security.oauth2.provider.request.DefaultOAuth2RequestFactory;
import org.springframework.security.oauth2.provider.token.DefaultTokenServices;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.security.web.access.AccessDeniedHandler;
import org.springframework.security.web.access.expression.WebExpressionVoter;
import org.springframework.security.web.access.intercept.FilterInvocationSecurityMetadataSource;
import org.springframework.security.web.access.intercept.FilterSecurityInterceptor;
import org.springframework.security.web.authentication.preauth.AbstractPreAuthenticatedProcessingFilter;
import org.springframework.security.web.authentication.www.BasicAuthenticationFilter;

@Configuration
public class OAuthSecurityConfig {

	/**
	 * Access token lifetime in seconds, given to the single client in clientDetailsService; with
	 * the default 3600 a token lasts one hour.
	 */
	@Value("${oauth.access.token.validity:3600}")
	private int accessTokenValidity;

	/**
	 * Backs the ESBTokenStore built in tokenServices, so issued tokens are kept in the
	 * configuration database.
	 */
	@Autowired
	@Qualifier("configDataSource")
	private DataSource dataSource;

	/**
	 * Serves as the user details source for the password-based provider and is passed to the token
	 * service and token enhancer.
	 */
	@Autowired
	private PermissionManagerImpl permissionManager;

	/**
	 * Becomes the parent of the combined manager in oauth2AuthenticationManagerSupplier and is
	 * consulted only when neither local provider authenticates the request.
	 */
	@Autowired
	private AuthenticationManager coreAuthenticationManager;

	/**
	 * Supplies the base voters and required voters that oauth2AccessDecisionManager copies and
	 * extends.
	 */
	@Autowired
	@Qualifier("apiAccessDecisionManager")
	private ESBAccessDecisionManager apiAccessDecisionManager;

	/**
	 * Authorization server setup: it authenticates clients at the token endpoint, then grants
	 * tokens only for the password and refresh_token grant types through the shared token
	 * services.
	 */
	@Configuration
	@EnableAuthorizationServer
	static class AuthorizationServerConfiguration extends AuthorizationServerConfigurerAdapter {

		/**
		 * Injected as a supplier, and get() is called in tokenGranter, so the password grant
		 * checks user credentials against the same combined manager that the resource chains use.
		 */
		@Autowired
		@Qualifier("oauth2AuthenticationManagerSupplier")
		private Supplier<AuthenticationManager> oauth2AuthenticationManagerSupplier;

		@Autowired
		@Qualifier("tokenServices")
		private DefaultTokenServices tokenServices;

		@Autowired
		@Qualifier("oauthAccessDeniedHandler")
		private AccessDeniedHandler accessDeniedHandler;

		@Autowired
		private ClientDetailsService clientDetailsService;

		/**
		 * The entry point answers failed client authentication, and the added filter lets a client
		 * send its credentials as request parameters at the token endpoint.
		 */
		@Override
		public void configure(AuthorizationServerSecurityConfigurer security) throws Exception {
			security.authenticationEntryPoint(clientAuthenticationEntryPoint());
			security.addTokenEndpointAuthenticationFilter(clientCredentialsTokenEndpointFilter());
			security.accessDeniedHandler(accessDeniedHandler);

		}

		/**
		 * Clients come only from the in-memory service in clientDetailsService, so only the "esb"
		 * client can ask for tokens.
		 */
		@Override
		public void configure(ClientDetailsServiceConfigurer clientDetails) throws Exception {
			clientDetails.withClientDetails(clientDetailsService);
		}

		/**
		 * Replaces the default granters with the composite from tokenGranter and makes the
		 * endpoints issue and refresh tokens through the ESBTokenService bean.
		 */
		@Override
		public void configure(AuthorizationServerEndpointsConfigurer endpoints) throws Exception {
			endpoints.tokenGranter(tokenGranter())
							 .tokenServices(tokenServices);

		}

		/**
		 * Gets its own ProviderManager holding only the client-details provider, so at the token
		 * endpoint the credentials are checked as client id and secret, not as end-user
		 * credentials.
		 */
		@Bean
		public Filter clientCredentialsTokenEndpointFilter() throws Exception {
			ClientCredentialsTokenEndpointFilter clientCredentialsTokenEndpointFilter = new ClientCredentialsTokenEndpointFilter();
			clientCredentialsTokenEndpointFilter.setAuthenticationManager(new ProviderManager(Collections.singletonList(clientDetailsUserServiceAuthenticationProvider())));
			return clientCredentialsTokenEndpointFilter;
		}

		/**
		 * Turns each client into a user record through ClientDetailsUserDetailsService, so
		 * DaoAuthenticationProvider can compare the submitted secret like a password.
		 */
		@Bean
		public AuthenticationProvider clientDetailsUserServiceAuthenticationProvider() {
			DaoAuthenticationProvider userDetailsAuthenticationProvider = new DaoAuthenticationProvider();
			userDetailsAuthenticationProvider.setUserDetailsService(new ClientDetailsUserDetailsService(clientDetailsService));
			return userDetailsAuthenticationProvider;
		}

		/**
		 * Type name "Basic" sets the scheme that the challenge header names when client
		 * authentication at the token endpoint fails.
		 */
		@Bean
		public AuthenticationEntryPoint clientAuthenticationEntryPoint() {
			OAuth2AuthenticationEntryPoint clientAuthenticationEntryPoint = new OAuth2AuthenticationEntryPoint();
			clientAuthenticationEntryPoint.setTypeName("Basic");
			return clientAuthenticationEntryPoint;
		}

		/**
		 * CompositeTokenGranter asks each granter in list order and returns the first token
		 * produced, so a request with any grant type other than these two gets no token.
		 */
		@Bean
		public TokenGranter tokenGranter() {
			DefaultOAuth2RequestFactory oauth2RequestFactory = new DefaultOAuth2RequestFactory(clientDetailsService);

			// Builds the password grant: the username and password in the token request are
			// authenticated by the combined manager before tokens are issued.
			TokenGranter resourceOwnerPasswordTokenGranter = new ResourceOwnerPasswordTokenGranter(oauth2AuthenticationManagerSupplier.get(),
																																														 tokenServices, clientDetailsService, oauth2RequestFactory);

			// Builds the refresh grant: a refresh token is exchanged for a new access token
			// through the same token services and client details.
			TokenGranter refreshTokenGranter = new RefreshTokenGranter(tokenServices, clientDetailsService, oauth2RequestFactory);
			return new CompositeTokenGranter(Arrays.asList(resourceOwnerPasswordTokenGranter, refreshTokenGranter));
		}
	}

	@Configuration
	@Order(4)
	static class ApiExplorerSwaggerResourcesSecurityConfiguration extends WebSecurityConfigurerAdapter {

		@Autowired
		@Qualifier("oauth2AuthenticationProcessingFilter")
		private Filter oauth2AuthenticationProcessingFilter;

		@Autowired
		@Qualifier("oauth2AccessDecisionManager")
		protected AccessDecisionManager accessDecisionManager;

		@Autowired
		@Qualifier("oauth2AuthenticationEntryPoint")
		protected AuthenticationEntryPoint oauth2AuthenticationEntryPoint;

		@Autowired
		@Qualifier("oauthAccessDeniedHandler")
		protected AccessDeniedHandler accessDeniedHandler;

		/**
		 * Optional because the esbUserBasicAuthenticationFilter bean exists only when
		 * BasicAuthCondition matches, leaving this field null otherwise.
		 */
		@Autowired(required = false)
		@Qualifier("esbUserBasicAuthenticationFilter")
		protected BasicAuthenticationFilter basicAuthenticationFilter;
		
		@Override
		protected void configure(HttpSecurity http) throws Exception {
			// Anonymous access is kept on but gives principal "guest" the ROLE_GUEST authority,
			// one of the two authorities the swagger rule accepts, so a request without a token
			// can still pass that rule.
			http.antMatcher("/api-docs/**")
							.authorizeRequests()
							.accessDecisionManager(accessDecisionManager)
							.antMatchers("/json/swagger")
							.hasAnyAuthority("ROLE_ESB", "ROLE_GUEST")
							.and()
							.exceptionHandling()
							.authenticationEntryPoint(oauth2AuthenticationEntryPoint)
							.accessDeniedHandler(accessDeniedHandler)
							.and()
							.sessionManagement()
							.enableSessionUrlRewriting(false)
							.sessionCreationPolicy(SessionCreationPolicy.NEVER)
							.and()
							.anonymous()
							.principal("guest")
							.authorities("ROLE_GUEST")
							.and()
							.csrf()
							.disable()
            	.addFilterBefore(oauth2AuthenticationProcessingFilter, AbstractPreAuthenticatedProcessingFilter.class);
			
			// Basic authentication goes at the standard Basic filter position only when the
			// conditional bean was created.
			if(basicAuthenticationFilter != null)
				http.addFilterAt(basicAuthenticationFilter, BasicAuthenticationFilter.class);

		}
	}

	@Configuration
	@Order(5)
	static class IntegrateWebSocketResourcesSecurityConfiguration extends WebSecurityConfigurerAdapter {

		@Autowired
		@Qualifier("oauth2AuthenticationProcessingFilter")
		private Filter oauth2AuthenticationProcessingFilter;

		@Autowired
		@Qualifier("oauth2AccessDecisionManager")
		protected AccessDecisionManager accessDecisionManager;

		@Autowired
		@Qualifier("oauth2AuthenticationEntryPoint")
		protected AuthenticationEntryPoint oauth2AuthenticationEntryPoint;

		@Autowired
		@Qualifier("oauthAccessDeniedHandler")
		protected AccessDeniedHandler accessDeniedHandler;

		@Override
		protected void configure(HttpSecurity http) throws Exception {
			// No session creation policy is set here, unlike the other resource chains, so this
			// chain uses the framework default.
			http.antMatcher("/esbws/**")
					.authorizeRequests()
					.accessDecisionManager(accessDecisionManager)
					.anyRequest()
					.hasAuthority("ROLE_ESB")
					.and()
					.exceptionHandling()
							.authenticationEntryPoint(oauth2AuthenticationEntryPoint)
							.accessDeniedHandler(accessDeniedHandler)
							.and()
					.sessionManagement()
					.enableSessionUrlRewriting(false)
					.and()
					.anonymous()
					.disable()
					.csrf()
					.disable()
					.addFilterBefore(oauth2AuthenticationProcessingFilter, AbstractPreAuthenticatedProcessingFilter.class);

		}
	}

	@Configuration
	@Order(6)
	static class InvokeResourcesSecurityConfiguration extends WebSecurityConfigurerAdapter {

		@Autowired
		@Qualifier("oauth2AuthenticationProcessingFilter")
		private Filter oauth2AuthenticationProcessingFilter;

		@Autowired
		@Qualifier("oauth2AccessDecisionManager")
		protected AccessDecisionManager accessDecisionManager;

		@Autowired
		@Qualifier("oauth2AuthenticationEntryPoint")
		protected AuthenticationEntryPoint oauth2AuthenticationEntryPoint;

		@Autowired
		@Qualifier("oauthAccessDeniedHandler")
		protected AccessDeniedHandler accessDeniedHandler;

		@Autowired(required = false)
		@Qualifier("esbUserBasicAuthenticationFilter")
		protected BasicAuthenticationFilter basicAuthenticationFilter;

		@Override
		protected void configure(HttpSecurity http) throws Exception {
			// Anonymous access is not disabled here, so an unauthenticated request reaches the
			// authority check and gets whichever response the exception handling picks.
			http.antMatcher("/invoke/**")
							.authorizeRequests()
							.accessDecisionManager(accessDecisionManager)
							.anyRequest()
							.hasAuthority(ESBAuthorityType.ECC.getAuthority())
							.and()
							.exceptionHandling()
							.authenticationEntryPoint(oauth2AuthenticationEntryPoint)
							.accessDeniedHandler(accessDeniedHandler)
							.and()
							.sessionManagement()
							.enableSessionUrlRewriting(false)
							.sessionCreationPolicy(SessionCreationPolicy.NEVER)
							.and()
							.csrf()
							.disable()
							.addFilterBefore(oauth2AuthenticationProcessingFilter, AbstractPreAuthenticatedProcessingFilter.class);
			
			if(basicAuthenticationFilter != null)
				http.addFilterAt(basicAuthenticationFilter, BasicAuthenticationFilter.class);

		}
	}
	
	@Configuration
	@Order(7)
	static class CustomizableApiResourcesSecurityConfiguration extends WebSecurityConfigurerAdapter {

		@Autowired
		@Qualifier("oauth2AuthenticationProcessingFilter")
		private Filter oauth2AuthenticationProcessingFilter;

		@Autowired
		@Qualifier("oauth2AccessDecisionManager")
		protected AccessDecisionManager accessDecisionManager;

		@Autowired
		@Qualifier("oauth2AuthenticationEntryPoint")
		protected AuthenticationEntryPoint oauth2AuthenticationEntryPoint;

		@Autowired
		@Qualifier("oauthAccessDeniedHandler")
		protected AccessDeniedHandler accessDeniedHandler;

		@Autowired(required = false)
		@Qualifier("esbUserBasicAuthenticationFilter")
		protected BasicAuthenticationFilter basicAuthenticationFilter;
		
		/**
		 * Bean defined in securityInterceptorPostProcessor; it wraps the FilterSecurityInterceptor
		 * that this chain's authorization configurer builds.
		 */
		@Autowired
		private ObjectPostProcessor<FilterSecurityInterceptor> securityInterceptorPostProcessor;

		@Override
		protected void configure(HttpSecurity http) throws Exception {
			// requestMatchers() is used instead of antMatcher() because this chain matches two
			// path patterns, the configured API prefix and /flux-api.
			http.requestMatchers()
					.antMatchers("/" + ApiPrefixSupplier.API_PREFIX + "/**", "/flux-api/**")
					.and()
					.authorizeRequests()
					.accessDecisionManager(accessDecisionManager)
					.anyRequest()
					.permitAll()
					.and()
					.exceptionHandling()
					.authenticationEntryPoint(oauth2AuthenticationEntryPoint)
					.accessDeniedHandler(accessDeniedHandler)
					.and()
					.sessionManagement()
					.enableSessionUrlRewriting(false)
					.sessionCreationPolicy(SessionCreationPolicy.NEVER)
					.and()
					.csrf()
					.disable()
					.addFilterBefore(oauth2AuthenticationProcessingFilter, AbstractPreAuthenticatedProcessingFilter.class);   			
			
			// Swap in the dynamic metadata source so secured URLs can be resolved at runtime
			ExpressionUrlAuthorizationConfigurer<HttpSecurity> configurer =
	                  http.getConfigurer(ExpressionUrlAuthorizationConfigurer.class);
	         // Object post processors run when the configurer builds its interceptor, so
	         // registering here, after the rules above, still affects the final interceptor.
	         configurer.addObjectPostProcessor(securityInterceptorPostProcessor);

  		   // Uses the same property check that BasicAuthCondition uses to create the optional
  		   // filter bean, so the filter is added only under that setting.
  		   if(allowBasicAuth())
				http.addFilterAt(basicAuthenticationFilter, BasicAuthenticationFilter.class);
		}		
	}

	@Configuration
	@Order(8)
	static class SoapApiResourcesSecurityConfiguration extends WebSecurityConfigurerAdapter {

		@Autowired
		@Qualifier("soapAuthenticationProcessingFilter")
		private Filter soapAuthenticationProcessingFilter;

		@Autowired
		@Qualifier("apiAccessDecisionManager")
		protected AccessDecisionManager accessDecisionManager;

		@Autowired
		@Qualifier("soapAuthenticationEntryPoint")
		protected AuthenticationEntryPoint soapAuthenticationEntryPoint;

		@Autowired
		@Qualifier("soapAccessDeniedHandler")
		protected AccessDeniedHandler accessDeniedHandler;
		
		@Autowired
		protected Supplier<AuthenticationManager> oauth2AuthenticationManagerSupplier;

		@Override
		protected void configure(HttpSecurity http) throws Exception {
			http.antMatcher("/soap/**")
							.authorizeRequests()
							.accessDecisionManager(accessDecisionManager)
							.anyRequest()
							.permitAll()
							.and()
							.exceptionHandling()
							.authenticationEntryPoint(soapAuthenticationEntryPoint)
							.accessDeniedHandler(accessDeniedHandler)
							.and()
							.sessionManagement()
							.enableSessionUrlRewriting(false)
							.sessionCreationPolicy(SessionCreationPolicy.NEVER)
							.and()
							.csrf()
							.disable()
							.addFilterBefore(soapAuthenticationProcessingFilter, AbstractPreAuthenticatedProcessingFilter.class);

			if(allowBasicAuth()) {
				// Built here, not taken from the shared bean, so a failed Basic login is answered
				// through the SOAP entry point.
				BasicAuthenticationFilter filter = new BasicAuthenticationFilter(oauth2AuthenticationManagerSupplier.get(), soapAuthenticationEntryPoint);
				http.addFilterAt(filter, BasicAuthenticationFilter.class);
			}
		}
	}
	
	@Configuration
	@Order(9)
	static class GloopApiResourceSecurityConfiguration extends WebSecurityConfigurerAdapter {

		@Autowired
		@Qualifier("soapAuthenticationProcessingFilter")
		private Filter soapAuthenticationProcessingFilter;

		@Autowired
		@Qualifier("apiAccessDecisionManager")
		protected AccessDecisionManager accessDecisionManager;

		@Autowired
		@Qualifier("apiAuthenticationEntryPoint")
		protected AuthenticationEntryPoint apiAuthenticationEntryPoint;

		@Autowired
		@Qualifier("oauthAccessDeniedHandler")
		protected AccessDeniedHandler accessDeniedHandler;
		
		@Autowired
		protected Supplier<AuthenticationManager> oauth2AuthenticationManagerSupplier;

		@Override
		protected void configure(HttpSecurity http) throws Exception {
			http.antMatcher("/rest/**")
							.authorizeRequests()
							.accessDecisionManager(accessDecisionManager)
							.anyRequest()
							.permitAll()
							.and()
							.exceptionHandling()
							.authenticationEntryPoint(apiAuthenticationEntryPoint)
							.accessDeniedHandler(accessDeniedHandler)
							.and()
							.sessionManagement()
							.enableSessionUrlRewriting(false)
							.sessionCreationPolicy(SessionCreationPolicy.NEVER)
							.and()
							.csrf()
							.disable()
							.addFilterBefore(soapAuthenticationProcessingFilter, AbstractPreAuthenticatedProcessingFilter.class);

			if(allowBasicAuth()) {
				// A separate Basic filter bound to apiAuthenticationEntryPoint, so REST clients
				// get that entry point's response when Basic credentials are rejected.
				BasicAuthenticationFilter filter = new BasicAuthenticationFilter(oauth2AuthenticationManagerSupplier.get(), apiAuthenticationEntryPoint);
				http.addFilterAt(filter, BasicAuthenticationFilter.class);
			}
		}
	}
	
	/**
	 * Chain for the admin API: session endpoints need the ESB authority, marketplace endpoints
	 * ECC, and the rest of /esbapi ADMIN_REST.
	 */
	@Configuration
	@Order(10)
	static class IntegrateApiResourcesSecurityConfiguration extends WebSecurityConfigurerAdapter {

		@Autowired
		@Qualifier("oauth2AuthenticationProcessingFilter")
		private Filter oauth2AuthenticationProcessingFilter;

		@Autowired
		@Qualifier("oauth2AccessDecisionManager")
		protected AccessDecisionManager accessDecisionManager;

		@Autowired
		@Qualifier("oauth2AuthenticationEntryPoint")
		protected AuthenticationEntryPoint oauth2AuthenticationEntryPoint;

		@Autowired
		@Qualifier("oauthAccessDeniedHandler")
		protected AccessDeniedHandler accessDeniedHandler;
		
		@Autowired
		protected Supplier<AuthenticationManager> oauth2AuthenticationManagerSupplier;

		@Override
		protected void configure(HttpSecurity http) throws Exception {
			// Each antMatcher(...) call in this chain sets the chain's request matcher again
			// before its authorizeRequests() rules are added.
			http.antMatcher("/esbapi/sessions/**")
							.authorizeRequests()
							.accessDecisionManager(accessDecisionManager)
							.antMatchers(HttpMethod.GET, "/esbapi/sessions/current")
							.hasAuthority(ESBAuthorityType.ESB.getAuthority())
							.antMatchers(HttpMethod.POST, "/esbapi/sessions/current/logout")
							.hasAuthority(ESBAuthorityType.ESB.getAuthority())
							.and()
							.antMatcher("/esbapi/marketplace/**")
							.authorizeRequests()
							.accessDecisionManager(accessDecisionManager)
							.anyRequest()
							.hasAuthority(ESBAuthorityType.ECC.getAuthority())
							.and()
							.antMatcher("/esbapi/**")
							.authorizeRequests()
							.accessDecisionManager(accessDecisionManager)
							.anyRequest()
							.hasAuthority(ESBAuthorityType.ADMIN_REST.getAuthority())
							.and()
							.exceptionHandling()
							.authenticationEntryPoint(oauth2AuthenticationEntryPoint)
							.accessDeniedHandler(accessDeniedHandler)
							.and()
							.sessionManagement()
							.enableSessionUrlRewriting(false)
							.sessionCreationPolicy(SessionCreationPolicy.NEVER)
							.and()
							.anonymous()
							.disable()
							.csrf()
							.disable()
							.addFilterBefore(oauth2AuthenticationProcessingFilter, AbstractPreAuthenticatedProcessingFilter.class);

			// Basic authentication is added here whatever the api.basic.auth setting is, with
			// failures answered by the OAuth2 entry point.
			BasicAuthenticationFilter filter = new BasicAuthenticationFilter(oauth2AuthenticationManagerSupplier.get(), oauth2AuthenticationEntryPoint);
			http.addFilterAt(filter, BasicAuthenticationFilter.class);
		}
	}	

	/**
	 * Token filter shared by the OAuth2-protected chains; it authenticates bearer tokens with the
	 * combined manager and reports failures through the OAuth2 entry point.
	 */
	@Bean
	public Filter oauth2AuthenticationProcessingFilter() {
		OAuth2AuthenticationProcessingFilter oauth2AuthFilter = new OAuth2AuthenticationProcessingFilter();

		// Calls to oauth2AuthenticationManagerSupplier() inside this @Configuration class go
		// through Spring's bean proxy, so every filter and service here gets the same singleton
		// supplier and manager.
		oauth2AuthFilter.setAuthenticationManager(oauth2AuthenticationManagerSupplier().get());
		oauth2AuthFilter.setAuthenticationEntryPoint(oauth2AuthenticationEntryPoint());
		oauth2AuthFilter.setStateless(false);
		// Called after the setters so it runs with the authentication manager and entry point
		// already in place.
		oauth2AuthFilter.afterPropertiesSet();

		return oauth2AuthFilter;
	}

	/**
	 * Builds one ProviderManager that tries the user-details provider first and the OAuth2
	 * provider second, then falls back to the core manager; the supplier hands out that same
	 * instance on every get().
	 */
	@Bean
	public Supplier<AuthenticationManager> oauth2AuthenticationManagerSupplier() {
		OAuth2AuthenticationProvider oauth2AuthenticationProvider = new OAuth2AuthenticationProvider();
		oauth2AuthenticationProvider.setClientDetailsService(clientDetailsService());
		oauth2AuthenticationProvider.afterPropertiesSet();

		UserDetailsAuthenticationProvider permissionManagerBasedAuthenticationProvider = new UserDetailsAuthenticationProvider();
		permissionManagerBasedAuthenticationProvider.setUserDetailsService(permissionManager);

		// If neither provider authenticates the request, ProviderManager passes it on to
		// coreAuthenticationManager as the parent.
		AuthenticationManager oauth2AthenticationManager = new ProviderManager(Arrays.asList(permissionManagerBasedAuthenticationProvider, oauth2AuthenticationProvider), coreAuthenticationManager);

		// The lambda captures the single manager built above, so every get() returns the same
		// object.
		return () -> oauth2AthenticationManager;
	}

	/**
	 * Realm name sent in authentication challenges from the resource chains that use this entry
	 * point.
	 */
	@Bean
	public AuthenticationEntryPoint oauth2AuthenticationEntryPoint() {
		OAuth2AuthenticationEntryPoint oauth2AuthenticationEntryPoint = new OAuth2AuthenticationEntryPoint();
		oauth2AuthenticationEntryPoint.setRealmName("toro-integrate-oauth");
		return oauth2AuthenticationEntryPoint;
	}

	/**
	 * A SoapAccessDeniedHandler is used as the entry point, so unauthenticated SOAP requests get
	 * the same handler's response.
	 */
	@Bean
	public AuthenticationEntryPoint soapAuthenticationEntryPoint() {
		return new SoapAccessDeniedHandler();
	}

	/**
	 * Same setup as oauth2AuthenticationProcessingFilter but with the SOAP entry point, so token
	 * failures on /soap and /rest are reported through it.
	 */
	@Bean
	public Filter soapAuthenticationProcessingFilter() {
		OAuth2AuthenticationProcessingFilter oauth2AuthFilter = new OAuth2AuthenticationProcessingFilter();

		oauth2AuthFilter.setAuthenticationManager(oauth2AuthenticationManagerSupplier().get());
		oauth2AuthFilter.setAuthenticationEntryPoint(soapAuthenticationEntryPoint());
		oauth2AuthFilter.setStateless(false);
		oauth2AuthFilter.afterPropertiesSet();

		return oauth2AuthFilter;
	}

	/**
	 * Created only when BasicAuthCondition matches at startup; the optional fields in the nested
	 * chains are null when it is absent.
	 */
	@Bean(name = "esbUserBasicAuthenticationFilter")
	@Conditional(BasicAuthCondition.class)
	public BasicAuthenticationFilter esbUserBasicAuthenticationFilter() {
		return new BasicAuthenticationFilter(oauth2AuthenticationManagerSupplier().get());
	}

	/**
	 * Shared by most chains and by the authorization server to answer authenticated requests that
	 * lack permission.
	 */
	@Bean
	public AccessDeniedHandler oauthAccessDeniedHandler() {
		return new OAuth2AccessDeniedHandler();
	}

	/**
	 * Extends the api decision manager with a WebExpressionVoter that uses the OAuth2 expression
	 * handler, so hasAuthority-style rules in the chains can be evaluated.
	 */
	@Bean
	public AccessDecisionManager oauth2AccessDecisionManager() {
		WebExpressionVoter webExpressionVoter = new WebExpressionVoter();
		webExpressionVoter.setExpressionHandler(new OAuth2WebSecurityExpressionHandler());

		// Copies the voters into a new list, so adding the expression voter leaves the api
		// manager's own list unchanged.
		List<AccessDecisionVoter<? extends Object>> voters = new ArrayList<>(apiAccessDecisionManager.getVoters());
		voters.add(webExpressionVoter);

		// Keeps the api manager's required voters, so the new manager also enforces them.
		return new ESBAccessDecisionManager.Builder(voters).addRequiredVoters(apiAccessDecisionManager.getRequiredAccessDecisionVoter()).build();
	}

	/**
	 * Marked primary, so this token service is the one chosen wherever a DefaultTokenServices is
	 * injected without a qualifier.
	 */
	@Primary
	@Bean
	public DefaultTokenServices tokenServices(ClientDetailsService clientDetailsService, MarketplaceApiFactoryProvider marketplaceApiFactoryProvider) {
		ESBTokenService tokenServices = new ESBTokenService(permissionManager, marketplaceApiFactoryProvider);
		tokenServices.setTokenStore(new ESBTokenStore(dataSource));
		tokenServices.setTokenEnhancer(new ESBTokenEnhancer(permissionManager));
		// Gives the token service the same combined manager used for login, which it uses when it
		// needs to authenticate again, such as on refresh.
		tokenServices.setAuthenticationManager(oauth2AuthenticationManagerSupplier().get());
		// Refresh tokens are issued, matching the refresh_token grant allowed for the "esb"
		// client.
		tokenServices.setSupportRefreshToken(true);
		tokenServices.setClientDetailsService(clientDetailsService);
		return tokenServices;
	}

	/**
	 * Factory for method-level security interceptors, built from the method decision manager and
	 * the combined authentication manager.
	 */
	@Bean
	public SecurityInterceptorFactory oauthMethodInterceptorFactory(@Qualifier("methodAccessSecurityDecisionManager") ESBAccessDecisionManager methodAccessSecurityDecisionManager) {
		return new MethodSecurityInterceptorFactory(methodAccessSecurityDecisionManager, oauth2AuthenticationManagerSupplier().get());
	}

	/**
	 * Interceptor whose rules come from ESBSecuredAnnotationMetadataSource, created through the
	 * factory above.
	 */
	@Bean
	public MethodSecurityInterceptor esbMethodInterceptor(@Qualifier("oauthMethodInterceptorFactory") SecurityInterceptorFactory oauthMethodInterceptorFactory) {
		return oauthMethodInterceptorFactory.of(new ESBSecuredAnnotationMetadataSource());
	}

	/**
	 * Single in-memory client "esb" with the password and refresh_token grants, the ESB authority,
	 * read scope and the configured access token lifetime.
	 */
	@Bean
	public ClientDetailsService clientDetailsService() {
		BaseClientDetails clientDetails = new BaseClientDetails();
		clientDetails.setClientId("esb");
		clientDetails.setAuthorizedGrantTypes(Arrays.asList("password", "refresh_token"));
		clientDetails.setAuthorities(Arrays.asList(ESBAuthorityType.ESB));
		clientDetails.setAccessTokenValiditySeconds(accessTokenValidity);
		// In the library's DefaultTokenServices a refresh validity that is not positive produces a
		// refresh token with no expiry.
		clientDetails.setRefreshTokenValiditySeconds(-1);
		clientDetails.setScope(Arrays.asList("read"));

		InMemoryClientDetailsService clientDetailsService = new InMemoryClientDetailsService();
		// The store maps client id to details; a lookup of any id other than "esb" finds no
		// client.
		clientDetailsService.setClientDetailsStore(Collections.singletonMap("esb", clientDetails));

		return clientDetailsService;
	}


	/**
	 * Links the registry to the customizable API chain through the post processor wrapping its
	 * interceptor.
	 */
	@Bean
	public ObjectPostProcessor<FilterSecurityInterceptor> securityInterceptorPostProcessor(ConfigAttributeResolverRegistry configAttributeResolverRegistry) {
		return new SecurityMetadataSourcePostProcessor(configAttributeResolverRegistry);
	}

   /**
    * Resolver registered first in configAttributeResolverRegistry; it gets its attributes from the
    * flux loader and context service.
    */
   @Bean 
   public ConfigAttributeResolver fluxSecurityFileConfigAttributeResolver(FluxLoader fluxLoader, FluxContextService contextService) {
   	return new FluxSecurityFileConfigAttributeResolver(fluxLoader, contextService);
   }
   
   /**
    * Singleton repository; configAttributeResolverRegistry reaches it through the bean proxy, so
    * the registry and anyone injecting this bean share one instance.
    */
   @Bean 
   public SecuredUrlRepository securedUrlRepository() {
   	return new InMemorySecuredUrlRepository();
   }
   
   @Bean
   public ConfigAttributeResolverRegistry configAttributeResolverRegistry(ConfigAttributeResolver fluxSecurityFileConfigAttributeResolver) {
   	// Registers the flux resolver and the secured URL repository in that order in one immutable
   	// list.
   	return new InMemoryConfigAttributeResolverRegistry().register(ImmutableList.of(fluxSecurityFileConfigAttributeResolver, securedUrlRepository()));
   }

	private static boolean allowBasicAuth() {
		// Reads api.basic.auth with default "false"; only a case-insensitive "true" enables it, so
		// "TRUE" turns Basic on while "yes" or "1" do not.
		return "true".equalsIgnoreCase(PropertiesManager.getProperty("api.basic.auth", "false"));
	}

	/**
	 * Spring checks this condition when it processes the bean definitions, so the
	 * esbUserBasicAuthenticationFilter bean depends on the property value at that moment.
	 */
	static class BasicAuthCondition implements Condition {

		@Override
		public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
			return allowBasicAuth();
		}
	}

	/**
	 * Post processor that replaces a FilterSecurityInterceptor's metadata source with a dynamic
	 * one built from the registry.
	 */
	private static final class SecurityMetadataSourcePostProcessor implements ObjectPostProcessor<FilterSecurityInterceptor> {
		private ConfigAttributeResolverRegistry resolverRegistry;

		private SecurityMetadataSourcePostProcessor(ConfigAttributeResolverRegistry resolverRegistry) {
			this.resolverRegistry = resolverRegistry;
		}

		@Override
		@SuppressWarnings("unchecked")
		public <O extends FilterSecurityInterceptor> O postProcess(O object) {
			FilterSecurityInterceptor interceptor = object;
			// Takes the source built from the chain's static rules before replacing it.
			FilterInvocationSecurityMetadataSource meta = interceptor.getSecurityMetadataSource();
			// The dynamic source is given both the registry and the original source, so the static
			// rules are still handed along rather than dropped.
			interceptor.setSecurityMetadataSource(new FilterInvocationDynamicSecurityMetadataSource(resolverRegistry, meta));
			return (O) interceptor;
		}
	};
}
