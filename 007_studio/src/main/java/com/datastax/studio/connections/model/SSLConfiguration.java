/*
 * A mutable bean with a no-argument constructor and a getter and setter for each field. Two
 * configurations are equal only when both path and password match, with null matching null, and
 * the hash uses the same pair.
 */
package com.datastax.studio.connections.model;

import java.util.Objects;

/**
 * A key or trust store of a connection: its path and its password.
 */
public class SSLConfiguration {
    private String storePath;
    private String storePassword;

    public SSLConfiguration() {
    }

    public String getStorePath() {
        return storePath;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }

    public String getStorePassword() {
        return storePassword;
    }

    public void setStorePassword(String storePassword) {
        this.storePassword = storePassword;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SSLConfiguration that = (SSLConfiguration) o;
        // The password is part of equality, so configurations that differ only in the password are
        // not equal.
        return Objects.equals(storePath, that.storePath) && Objects.equals(storePassword, that.storePassword);
    }

    @Override
    public int hashCode() {
        return Objects.hash(storePath, storePassword);
    }
}
