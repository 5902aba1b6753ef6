package io.toro.integrate.gloop.http;

/**
 * The authentication input of a generated gloop HTTP call: {@code auth.type} (for example
 * {@code basic}) and the settings of that type ({@code auth.basic.username} and
 * {@code auth.basic.password}).
 */
public final class Auth {

    private Auth() {
    }

    public static String[] keyToAuthType() {
        return new String[]{"auth", "type"};
    }
}
