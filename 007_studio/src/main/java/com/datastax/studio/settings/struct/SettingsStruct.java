/*
 * Top-level settings object that wraps the language settings.
 */
package com.datastax.studio.settings.struct;

public final class SettingsStruct {
  public final LanguageSettings languageSettings;

  public SettingsStruct(LanguageSettings languageSettings) {
    this.languageSettings = languageSettings;
  }
}
