/*
 * Reads a properties file once, at construction, and exposes its password entry as the encryption
 * password. The path defaults to conf/security/security.properties and goes through
 * FileUtil.replaceHomeDirectoryReferences before it is opened.
 */
package com.datastax.studio.security;

import com.datastax.studio.util.FileUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Named;

import org.springframework.beans.factory.annotation.Value;

/**
 * Loads the encryption password from a properties file.
 */
@Named
public class SecurityProperties {
  private final Properties properties;
  private static final String PASSWORD_PROP = "password";

  public String getEncryptionPassword() {
    // The constructor rejects files without this key, and Properties.load stores only String
    // values. So after successful construction this returns a non-null String.
    return (String) properties.get(PASSWORD_PROP);
  }

  @Inject
  public SecurityProperties(
      @Value("${security.encryptionPasswordFile:conf/security/security.properties}")
          String securityPropertiesFile)
      throws IOException {
    try (FileInputStream passwordFile =
        new FileInputStream(FileUtil.replaceHomeDirectoryReferences(securityPropertiesFile))) {
      properties = new Properties();
      properties.load(passwordFile);
    }
    // The check runs after the file is closed. It tests only that the key is present, so an empty
    // value such as "password=" passes.
    if (properties.get(PASSWORD_PROP) == null) {
      throw new IllegalStateException(
          String.format("File %s does not contain password property", securityPropertiesFile));
    }
  }
}
