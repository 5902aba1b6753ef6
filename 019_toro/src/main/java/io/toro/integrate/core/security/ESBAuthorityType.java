package io.toro.integrate.core.security;

import org.springframework.security.core.GrantedAuthority;

/**
 * The fixed authorities of the server. A user holds {@link #ESB} once signed in; members of the
 * group {@code ESBAPIAdminGroup} hold {@link #ADMIN_REST} (the authority of a group is its name, see
 * {@link ESBGrantedAuthority}), which the {@code /esbapi/**} chain asks for; {@link #ECC} is the
 * marketplace's role.
 */
public enum ESBAuthorityType implements GrantedAuthority {

    ESB("ROLE_ESB"),
    ECC("ROLE_ECC"),
    ADMIN_REST("ESBAPIAdminGroup");

    private final String authority;

    ESBAuthorityType(final String authority) {
        this.authority = authority;
    }

    @Override
    public String getAuthority() {
        return authority;
    }
}
