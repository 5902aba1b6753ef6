/*
 * Picks whether Crypter.crypt encrypts or decrypts its text.
 */
package com.datastax.studio.security;

public enum CryptMode {
  ENCRYPT,
  DECRYPT
}
