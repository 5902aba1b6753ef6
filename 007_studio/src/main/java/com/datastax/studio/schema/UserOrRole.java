/*
 * Holds a role's fixed name and two flags, superuser and login, that a caller sets after
 * construction; both read false until set.
 */
package com.datastax.studio.schema;

/**
 * A role of the cluster.
 */
public class UserOrRole {
    private final String name;
    /**
     * Starts false, like canLogin.
     */
    private boolean isSuperuser;
    private boolean canLogin;

    public UserOrRole(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean getIsSuperuser() {
        return isSuperuser;
    }

    public void setIsSuperuser(boolean isSuperuser) {
        this.isSuperuser = isSuperuser;
    }

    public boolean getCanLogin() {
        return canLogin;
    }

    public void setCanLogin(boolean canLogin) {
        this.canLogin = canLogin;
    }
}
