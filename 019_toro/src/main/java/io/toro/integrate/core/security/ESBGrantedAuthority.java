package io.toro.integrate.core.security;

import java.util.Objects;

import org.springframework.security.core.GrantedAuthority;

/**
 * The authority a signed-in user holds for its own name ({@link RoleType#ESB_USER}) and for the
 * name of each of its groups ({@link RoleType#ESB_GROUP}); the authority is the name itself.
 */
public final class ESBGrantedAuthority implements GrantedAuthority {

    private static final long serialVersionUID = 1L;

    public enum RoleType {
        ESB_USER,
        ESB_GROUP
    }

    private final String name;
    private final RoleType roleType;

    public ESBGrantedAuthority(final String name, final RoleType roleType) {
        this.name = Objects.requireNonNull(name, "name");
        this.roleType = Objects.requireNonNull(roleType, "roleType");
    }

    @Override
    public String getAuthority() {
        return name;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof ESBGrantedAuthority && ((ESBGrantedAuthority) o).name.equals(name)
                && ((ESBGrantedAuthority) o).roleType == roleType;
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + roleType.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
