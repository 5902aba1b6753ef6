/*
 * Drives the character encoding filter with Spring's mock request, response and chain. It checks
 * the request charset the filter sets, the response content type it adjusts, the URIs it leaves
 * alone, and the thread-local splitting flag and data-source resets it triggers. Every check
 * builds a fresh filter through the filter helper.
 */
package org.springframework.web.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.times;

import com.dangdang.ddframe.rdb.sharding.jdbc.core.datasource.MasterSlaveDataSource;
import com.dangdang.weaver.threadlocal.DmlSqlTableNamesStore;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The filter as web.xml sets it up (init-params encoding and forceEncoding); the read/write-split
 * settings are in src/test/resources/weaver.properties.
 */
class CharacterEncodingFilterTest {

	/**
	 * The flag is thread-local and the tests run on one thread, so it is removed before each test
	 * to stop one test's value from leaking into the next.
	 */
	@BeforeEach
	void clearSplitFlag() {
		DmlSqlTableNamesStore.useAutoSplitting4Sql.remove();
	}

	private static MockHttpServletResponse filter(MockHttpServletRequest request, String contentType,
			boolean forceEncoding) throws Exception {
		MockFilterConfig config = new MockFilterConfig("encodingFilter");
		config.addInitParameter("encoding", "UTF-8");
		config.addInitParameter("forceEncoding", String.valueOf(forceEncoding));
		CharacterEncodingFilter filter = new CharacterEncodingFilter();
		filter.init(config);
		MockHttpServletResponse response = new MockHttpServletResponse();
		// A null content type leaves the response without one, so the charset can be checked on
		// its own.
		response.setContentType(contentType);
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(request, response, chain);
		// The chain must receive the original request object, not a wrapper around it.
		assertSame(request, chain.getRequest());
		return response;
	}

	private static MockHttpServletRequest request(String uri, String encoding) {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", uri);
		// Passing null leaves the request without an encoding, which is the case the filter is
		// expected to fill in.
		request.setCharacterEncoding(encoding);
		return request;
	}

	@Test
	void setsAnAbsentEncodingAndTheResponseCharset() throws Exception {
		MockHttpServletRequest request = request("/orders/list", null);
		MockHttpServletResponse response = filter(request, "text/html", false);

		assertEquals("UTF-8", request.getCharacterEncoding());
		// The response charset is expected in lower case while the request keeps UTF-8. A content
		// type that already names a charset, such as ISO-8859-1, is expected to stay as given.
		assertEquals("text/html;charset=utf-8", response.getContentType());
		assertEquals("text/html;charset=ISO-8859-1",
				filter(request("/orders/list", null), "text/html;charset=ISO-8859-1", false).getContentType());
		// With no content type, the response is still expected to carry the utf-8 charset.
		MockHttpServletResponse bare = filter(request("/orders/list", null), null, false);
		assertNull(bare.getContentType());
		assertEquals("utf-8", bare.getCharacterEncoding());
	}

	@Test
	void keepsAGivenEncodingUnlessForced() throws Exception {
		MockHttpServletRequest kept = request("/orders/list", "ISO-8859-1");
		filter(kept, null, false);
		MockHttpServletRequest forced = request("/orders/list", "ISO-8859-1");
		filter(forced, null, true);

		assertEquals("ISO-8859-1", kept.getCharacterEncoding());
		assertEquals("UTF-8", forced.getCharacterEncoding());
	}

	@Test
	void skipsScriptsPagesAndStyles() throws Exception {
		// These three URIs are expected to pass through untouched even with forceEncoding true:
		// neither the request encoding nor the response content type is set.
		for (String uri : new String[] { "/static/app.js", "/index.html", "/css/site.css" }) {
			MockHttpServletRequest request = request(uri, null);
			MockHttpServletResponse response = filter(request, null, true);

			assertNull(request.getCharacterEncoding(), uri);
			assertNull(response.getContentType(), uri);
		}
	}

	@Test
	void asksForSplittingOnListedUrisOnly() throws Exception {
		// /orders/list is expected to store false and /orders/save to store true.
		filter(request("/orders/list", null), null, false);
		assertFalse(DmlSqlTableNamesStore.useAutoSplitting4Sql.get());

		filter(request("/orders/save", null), null, false);
		assertTrue(DmlSqlTableNamesStore.useAutoSplitting4Sql.get());
	}

	@Test
	void resetsTheThreadStateOnEveryRequest() throws Exception {
		// mockStatic replaces the static methods only on this thread and only inside the try
		// block. Two requests, one of them a skipped script URI, expect two calls of each reset,
		// so the resets happen on skipped URIs too.
		try (MockedStatic<MasterSlaveDataSource> dataSource = mockStatic(MasterSlaveDataSource.class)) {
			filter(request("/orders/save", null), null, false);
			filter(request("/static/app.js", null), null, false);

			dataSource.verify(MasterSlaveDataSource::resetDMLFlag, times(2));
			dataSource.verify(MasterSlaveDataSource::resetDmlSql_tableNames_withoutTriggers, times(2));
		}
	}
}
