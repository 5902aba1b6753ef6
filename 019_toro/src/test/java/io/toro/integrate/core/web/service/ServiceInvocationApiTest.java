/*
 * Uses the shared test server of IntegrateApiTest. Once per class it creates a package, saves a
 * Groovy controller into the package's code/shop folder through the coder API, starts the package
 * and waits for the compiled mapping to answer. One test calls the controller anonymously at its
 * own mapping under /api. The other calls the same method by package, class path and method name
 * under /invoke, which answers a token carrying ECC and refuses the admin token.
 */
package io.toro.integrate.core.web.service;

import static org.junit.Assert.assertEquals;

import io.toro.integrate.core.launch.IntegrateApiTest;
import io.toro.integrate.core.launch.IntegrateTestServer.Response;
import io.toro.integrate.core.permissions.model.User;
import io.toro.integrate.core.permissions.service.PermissionManager;
import io.toro.integrate.core.security.ESBAuthorityType;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.OAuth2Request;
import org.springframework.security.oauth2.provider.token.DefaultTokenServices;

/** A Groovy service of a package called over /api/** and /invoke/** (/rest/** serves gloop REST API documents only). */
public class ServiceInvocationApiTest extends IntegrateApiTest {

    private static final String PACKAGE = "invoking";
    /**
     * A Spring REST controller mapped to /shop, with GET /greet/{name} answering 'hello ' plus the
     * name; both tests check that exact text.
     */
    private static final String GREETER = "package shop\n"
            + "import org.springframework.web.bind.annotation.*\n"
            + "@RestController @RequestMapping('/shop')\n"
            + "class Greeter {\n"
            + "    @RequestMapping(value = '/greet/{name}', method = RequestMethod.GET)\n"
            + "    String greet(@PathVariable('name') String name) { 'hello ' + name }\n"
            + "}\n";

    @BeforeClass
    public static void saveGroovyService() throws Exception {
        server.createPackage(PACKAGE);
        server.call("POST", "/coder-api/createDirectory/" + PACKAGE + "/code/shop", token);
        Response saved = server.call("POST", "/coder-api/saveFile/" + PACKAGE + "/code/shop/Greeter.groovy", token,
                "text/plain", GREETER.getBytes(StandardCharsets.UTF_8));
        assertEquals(saved.toString(), 200, saved.status);
        // Starting the package answers 202, so the compile may still be pending when this call
        // returns.
        assertEquals(202, server.call("PUT", "/esbapi/packages/" + PACKAGE + "/start", token).status);
        // the saved source compiles on the compiler's thread
        for (int i = 0; i < 100 && server.call("GET", "/api/shop/greet/x", null).status == 404; i++) {
            // At most 100 polls 100 ms apart, about ten seconds. Any status other than 404 ends
            // the wait. Running out of polls does not fail the setup, so a slow compile shows up
            // as 404s in the tests.
            Thread.sleep(100);
        }
    }

    /** What a marketplace (ECC) sign-in gives: a token of the server's own token services with ROLE_ECC. */
    private static String eccToken() throws Exception {
        // Saves an enabled user named console first, so the token's principal is a known user. It
        // then issues a token for client esb with read scope, marked approved, over an
        // authentication holding both the ESB and ECC authorities; the returned string is sent as
        // the bearer token.
        User user = new User();
        user.setUsername("console");
        user.setPassword("console-secret1");
        user.setEnabled(true);
        server.getContext().getBean(PermissionManager.class).save(user);
        OAuth2Request request = new OAuth2Request(Collections.<String, String>emptyMap(), "esb",
                Collections.singletonList(ESBAuthorityType.ESB), true, Collections.singleton("read"), null, null, null, null);
        return server.getContext().getBean(DefaultTokenServices.class).createAccessToken(new OAuth2Authentication(request,
                new UsernamePasswordAuthenticationToken("console", null,
                        Arrays.asList(ESBAuthorityType.ESB, ESBAuthorityType.ECC)))).getValue();
    }

    @Test
    public void theGroovyServiceAnswersAtItsRequestMappingUnderApi() throws Exception {
        Response greeted = server.call("GET", "/api/shop/greet/bob", null);
        assertEquals(greeted.toString(), 200, greeted.status);
        assertEquals("hello bob", greeted.body);
    }

    @Test
    public void theGroovyServiceIsInvokedByPackageClassAndMethodWithTheEccRole() throws Exception {
        // Here the name goes as a query parameter, while /api passes it in the path; the method
        // gives the same greeting either way.
        String path = "/invoke/" + PACKAGE + "/shop/Greeter/greet?name=ann";
        Response invoked = server.call("GET", path, eccToken());
        assertEquals(invoked.toString(), 200, invoked.status);
        assertEquals("hello ann", invoked.body);
        // the admin has no ROLE_ECC
        assertEquals(403, server.call("GET", path, token).status);
    }
}
