package io.toro.integrate.core.access;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of a password change: the current password and the new one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class PasswordChangePayload {

    @JsonProperty
    private String oldPassword;
    @JsonProperty
    private String newPassword;

    private PasswordChangePayload() {
    }

    public String oldPassword() {
        return oldPassword;
    }

    public String newPassword() {
        return newPassword;
    }
}
