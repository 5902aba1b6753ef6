/*
 * Holds shared constants: a trust store name, four lowercase identifier strings, and a host and
 * port pair. The private constructor blocks instantiation.
 */
package com.datastax.studio.util;

public final class Constants {

  private Constants() {}

  public static final String SSL_TRUST_STORE_NAME = "studio";

  public static final String GREMLIN = "gremlin";
  public static final String MARKDOWN = "markdown";
  public static final String CQL = "cql";
  public static final String SPARKSQL = "sparksql";

  public static final String PHONE_HOME_URL = "localhost";
  public static final int PHONE_HOME_PORT = 8000;
}
