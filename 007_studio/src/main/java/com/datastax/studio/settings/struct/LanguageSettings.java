/*
 * Groups the language-specific settings; it holds only the CQL settings.
 */
package com.datastax.studio.settings.struct;

public final class LanguageSettings {
  public final CQLSettings cql;

  public LanguageSettings(CQLSettings cql) {
    this.cql = cql;
  }
}
