/*
 * Boots SampleDeployApplication on a random port with max.sort.array.size set to 1000, then calls
 * the root, /ok and /sort endpoints over real HTTP. The get helper builds every URL from the
 * injected port. The sort tests depend on that property: the product of size and repeat must fall
 * between 1 and 1000.
 */
package org.cymelio.sample;

import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.SpringApplicationConfiguration;
import org.springframework.boot.test.TestRestTemplate;
import org.springframework.boot.test.WebIntegrationTest;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.web.client.RestTemplate;

@RunWith(SpringJUnit4ClassRunner.class)
@SpringApplicationConfiguration(SampleDeployApplication.class)
@WebIntegrationTest(value = "max.sort.array.size=1000", randomPort = true)
public class RootRequestTest {

	/**
	 * Spring fills this from local.server.port once the random port is bound, before any test
	 * runs.
	 */
	@Value("${local.server.port}")
	private int port;

	/**
	 * TestRestTemplate does not throw on 4xx or 5xx replies, so the refusal test can read the
	 * status and body of a failed call.
	 */
	private final RestTemplate rest = new TestRestTemplate();

	private ResponseEntity<String> get(String path) {
		return rest.getForEntity("http://localhost:" + port + path, String.class);
	}

	@Test
	public void rootTellsAddressAndStatus() {
		String body = get("/").getBody();
		assertThat(body, containsString("hostname: "));
		assertThat(body, containsString(RootRequest.statusOk));
	}

	@Test
	public void okAnswersStatus() {
		assertEquals(RootRequest.statusOk, get("/ok").getBody());
	}

	@Test
	public void sortRunsOnePass() {
		// With no repeat segment the repeat count is 1, and 1000 × 1 equals the cap exactly, so
		// the cap is inclusive.
		String body = get("/sort/1000/").getBody();
		assertThat(body, containsString("size: 1000\nrepeat: 1\nstatus: OK\n"));
	}

	@Test
	public void sortRunsEachRepeat() {
		String body = get("/sort/250/4/").getBody();
		assertThat(body, containsString("size: 250\nrepeat: 4\nstatus: OK\n"));
	}

	@Test
	public void sizeTimesRepeatPastTheCapOrBelowOneIsRefused() {
		// 501 × 2 = 1002 is just past the 1000 cap, so the server answers 500 with the limit in
		// its body.
		ResponseEntity<String> tooLarge = get("/sort/501/2/");
		assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, tooLarge.getStatusCode());
		assertThat(tooLarge.getBody(), containsString("Size*repeat too large. Max size*repeat is: 1000"));
		// 0 × 1 = 0 falls below the minimum of 1.
		assertThat(get("/sort/0/").getBody(), containsString("Size*repeat too small. Min size*repeat is: 1"));
	}
}
