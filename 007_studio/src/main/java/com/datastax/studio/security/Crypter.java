/*
 * Turns stored passwords into text and back under one AES key, derived once from the configured
 * encryption password when the object is built. crypt picks encrypt or decrypt by mode; both get a
 * fresh GCM cipher from cipher(), keyed by the IV carried at the front of the text.
 */
package com.datastax.studio.security;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * Encrypts and decrypts the stored passwords with AES/GCM under a key derived (PBKDF2) from the
 * password of the security properties file. The text written is Base64 of a random IV and the
 * cipher text.
 */
@Named
public class Crypter {
  private static final byte[] KEY_SALT = "studio-stored-passwords".getBytes(StandardCharsets.UTF_8);
  /**
   * GCM's usual 12-byte nonce; decrypt takes exactly this many leading bytes as the IV.
   */
  private static final int IV_BYTES = 12;
  private static final SecureRandom random = new SecureRandom();

  private final SecretKey key;

  @Inject
  public Crypter(SecurityProperties securityProperties) throws GeneralSecurityException {
    // 65536 PBKDF2 rounds and 128 bits of output give a 16-byte key, so the cipher runs as
    // AES-128.
    byte[] keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        .generateSecret(new PBEKeySpec(securityProperties.getEncryptionPassword().toCharArray(), KEY_SALT, 65536, 128))
        .getEncoded();
    this.key = new SecretKeySpec(keyBytes, "AES");
  }

  public String crypt(CryptMode mode, String text) {
    try {
      return mode == CryptMode.ENCRYPT ? encrypt(text) : decrypt(text);
    } catch (GeneralSecurityException | RuntimeException e) {
      // Bad Base64, too-short input, a failed tag check and null text all end here, e.g. as "Could
      // not decrypt the password".
      throw new IllegalStateException(String.format("Could not %s the password", mode.name().toLowerCase()), e);
    }
  }

  private String encrypt(String text) throws GeneralSecurityException {
    byte[] iv = new byte[IV_BYTES];
    random.nextBytes(iv);
    // doFinal appends the 16-byte tag: an 8-byte password gives 24 bytes, plus the IV 36, which
    // Base64 writes as 48 characters.
    byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
    return Base64.getEncoder().encodeToString(
        ByteBuffer.allocate(IV_BYTES + encrypted.length).put(iv).put(encrypted).array());
  }

  private String decrypt(String text) throws GeneralSecurityException {
    ByteBuffer bytes = ByteBuffer.wrap(Base64.getDecoder().decode(text));
    byte[] iv = new byte[IV_BYTES];
    bytes.get(iv);
    byte[] encrypted = new byte[bytes.remaining()];
    bytes.get(encrypted);
    return new String(cipher(Cipher.DECRYPT_MODE, iv).doFinal(encrypted), StandardCharsets.UTF_8);
  }

  private Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
    cipher.init(mode, key, new GCMParameterSpec(128, iv));
    return cipher;
  }
}
