/*
 * Starts a small Spring context for each test over an in-memory H2 config database. The context
 * holds the real permission manager, token manager, group DAO and monitoring rule service, plus
 * the token services and authentication provider set up in the nested configuration. Tokens come
 * from PermissionManagerImpl.generateToken and are checked by passing their value to the
 * OAuth2AuthenticationProvider. The provider either returns an authentication named after the user
 * or throws InvalidTokenException. The tests show that a token stops working once its two-second
 * validity passes, and that it also stops working when its user is unknown, disabled or deleted.
 */
package io.toro.integrate.security.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import io.toro.integrate.context.WebApplicationContextHolder;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.monitoring.MonitorRuleService;
import io.toro.integrate.core.permissions.dao.UserGroupDao;
import io.toro.integrate.core.permissions.model.User;
import io.toro.integrate.core.permissions.model.UserGroup;
import io.toro.integrate.core.permissions.service.impl.PermissionManagerImpl;
import io.toro.integrate.core.security.ESBAuthorityType;
import io.toro.integrate.security.oauth.impl.ESBTokenEnhancer;
import io.toro.integrate.security.oauth.impl.ESBTokenService;
import io.toro.integrate.security.oauth.impl.ESBTokenStore;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.security.core.Authentication;
import org.springframework.security.oauth2.common.DefaultOAuth2AccessToken;
import org.springframework.security.oauth2.common.OAuth2AccessToken;
import org.springframework.security.oauth2.common.exceptions.InvalidTokenException;
import org.springframework.security.oauth2.provider.ClientDetailsService;
import org.springframework.security.oauth2.provider.client.BaseClientDetails;
import org.springframework.security.oauth2.provider.client.InMemoryClientDetailsService;
import org.springframework.security.oauth2.provider.token.DefaultTokenServices;
import org.springframework.security.web.authentication.preauth.PreAuthenticatedAuthenticationToken;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * Tokens of the server's users, issued as the access-control API issues them and checked as the
 * OAuth2 chains check a bearer token; users, groups and tokens live in the config database.
 */
public class OAuth2TokenManagerTest {

    /** The beans the security configuration gives, with a two-second access token validity. */
    @Configuration
    static class Beans {

        @Bean
        DataSource configDataSource() {
            final JdbcDataSource config = new JdbcDataSource();
            // A random database name gives each context an empty database, and DB_CLOSE_DELAY=-1
            // keeps that database alive between connections.
            config.setURL("jdbc:h2:mem:config-" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1");
            return config;
        }

        @Bean
        PlatformTransactionManager transactionManager(final DataSource configDataSource) {
            return new DataSourceTransactionManager(configDataSource);
        }

        /** No packages, so no package security files to update. */
        @Bean
        PackageManager packageManager() {
            // getPackages returns an empty list. Any other method throws
            // UnsupportedOperationException naming the method, so an unexpected call fails the
            // test instead of quietly returning null.
            return (PackageManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{PackageManager.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("getPackages")) {
                            return Collections.emptyList();
                        }
                        throw new UnsupportedOperationException(method.getName());
                    });
        }

        @Bean
        ClientDetailsService clientDetailsService() {
            final BaseClientDetails clientDetails = new BaseClientDetails();
            clientDetails.setClientId("esb");
            clientDetails.setAuthorizedGrantTypes(Arrays.asList("password", "refresh_token"));
            clientDetails.setAuthorities(Arrays.asList(ESBAuthorityType.ESB));
            // Two seconds lets the first test wait out a token's life quickly.
            clientDetails.setAccessTokenValiditySeconds(2);
            clientDetails.setRefreshTokenValiditySeconds(-1);
            clientDetails.setScope(Arrays.asList("read"));
            final InMemoryClientDetailsService clientDetailsService = new InMemoryClientDetailsService();
            clientDetailsService.setClientDetailsStore(Collections.singletonMap("esb", clientDetails));
            return clientDetailsService;
        }

        @Bean
        DefaultTokenServices tokenServices(final PermissionManagerImpl permissionManager, final DataSource configDataSource,
                                           final ClientDetailsService clientDetailsService) {
            final ESBTokenService tokenServices = new ESBTokenService(permissionManager, null);
            tokenServices.setTokenStore(new ESBTokenStore(configDataSource));
            tokenServices.setTokenEnhancer(new ESBTokenEnhancer(permissionManager));
            // Refresh support is on, which the first test checks by finding a refresh token on an
            // issued token.
            tokenServices.setSupportRefreshToken(true);
            tokenServices.setClientDetailsService(clientDetailsService);
            return tokenServices;
        }

        @Bean
        OAuth2AuthenticationProvider oauth2AuthenticationProvider(final ClientDetailsService clientDetailsService) {
            final OAuth2AuthenticationProvider provider = new OAuth2AuthenticationProvider();
            provider.setClientDetailsService(clientDetailsService);
            provider.afterPropertiesSet();
            return provider;
        }
    }

    private AnnotationConfigApplicationContext context;
    private PermissionManagerImpl permissionManager;
    private OAuth2AuthenticationProvider provider;

    @Before
    public void start() throws Exception {
        context = new AnnotationConfigApplicationContext();
        context.register(Beans.class, WebApplicationContextHolder.class, MonitorRuleService.class, UserGroupDao.class,
                OAuth2TokenManager.class, PermissionManagerImpl.class);
        // refresh builds every registered bean, so the in-memory database and the token store
        // exist before any test runs.
        context.refresh();
        permissionManager = context.getBean(PermissionManagerImpl.class);
        provider = context.getBean(OAuth2AuthenticationProvider.class);
    }

    @After
    public void stop() {
        context.close();
        // The holder's context is static, so it is cleared after each test to keep the closed
        // context from reaching the next one.
        WebApplicationContextHolder.setContext(null);
    }

    private User saveUser(final String username) throws Exception {
        // Each saved user is enabled, has the same password and belongs only to ESBAPIAdminGroup.
        // The tests get the user as findUser reads it back, not the object built here.
        final User user = new User();
        user.setUsername(username);
        user.setPassword("secret");
        user.setEnabled(true);
        user.setUserGroups(Collections.singleton(new UserGroup("ESBAPIAdminGroup")));
        permissionManager.save(user);
        return permissionManager.findUser(username);
    }

    /** A request carrying the token as a bearer token, as the processing filter passes it on. */
    private Authentication bearer(final OAuth2AccessToken token) {
        // The provider receives only the token string as principal, with empty credentials; in
        // these tests the returned authentication carries the token's user name.
        return provider.authenticate(new PreAuthenticatedAuthenticationToken(token.getValue(), ""));
    }

    private void assertRefused(final OAuth2AccessToken token) {
        // Only InvalidTokenException counts as a refusal. An accepted token fails the test, and
        // any other exception propagates out.
        try {
            bearer(token);
            fail("token accepted: " + token);
        } catch (final InvalidTokenException expected) {
        }
    }

    @Test
    public void tokenIssuedForUserIsRefusedAfterItsValidity() throws Exception {
        final User ann = saveUser("ann");
        final OAuth2AccessToken token = permissionManager.generateToken(ann);
        assertNotNull(token.getRefreshToken());
        // The groups entry lists the user's one group, and looking the token up by user gives back
        // the value just issued.
        assertEquals(Collections.singletonList("ESBAPIAdminGroup"), token.getAdditionalInformation().get("groups"));
        assertEquals("ann", bearer(token).getName());
        assertEquals(token.getValue(), permissionManager.findOAuth2AccessTokenByUser(ann).getValue());

        // Sleeps until 100 ms past the token's expiry; for example, 2000 ms of validity with 300
        // ms already spent gives 1700 + 100 ms. Math.max keeps the sleep from going negative when
        // the expiry has already passed.
        Thread.sleep(Math.max(0L, token.getExpiration().getTime() - System.currentTimeMillis()) + 100L);

        assertRefused(token);
        // Once expired, the token is no longer found for its user either.
        assertNull(permissionManager.findOAuth2AccessTokenByUser(ann));
    }

    @Test
    public void tokensOfUnknownDisabledOrDeletedUsersAreRefused() throws Exception {
        // A random token value that was never issued.
        assertRefused(new DefaultOAuth2AccessToken(UUID.randomUUID().toString()));

        final OAuth2AccessToken bobToken = permissionManager.generateToken(saveUser("bob"));
        assertEquals("bob", bearer(bobToken).getName());
        final User bob = permissionManager.findUser("bob");
        // The user is read back, disabled and saved again; the token issued while the user was
        // enabled is then refused.
        bob.setEnabled(false);
        permissionManager.save(bob);
        assertRefused(bobToken);

        final OAuth2AccessToken carolToken = permissionManager.generateToken(saveUser("carol"));
        assertEquals("carol", bearer(carolToken).getName());
        // Deleting the user likewise makes the token issued to it unusable.
        permissionManager.deleteUser("carol");
        assertRefused(carolToken);
    }
}
