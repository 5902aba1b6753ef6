/*
 * Log verbosity levels ordered 0–3; lte is true when this level's number is not above the other's,
 * e.g. BASIC.lte(HEADERS).
 */
package org.springframework.web.client.logger;

public enum HttpLogLevel {

	NONE(0), BASIC(1), HEADERS(2), BODY(3);

	private final int level;

	private HttpLogLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	public boolean lte(HttpLogLevel level) {
		return this.level <= level.level;
	}
}
