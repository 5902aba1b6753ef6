package io.toro.integrate.security;

import io.toro.integrate.StringMethods;

import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.crypto.password.PasswordEncoder;

/**
 * Authenticates a user name and password against the users of the permission manager, whose
 * passwords are stored encoded with {@link StringMethods#encrypt(String)}.
 */
public class UserDetailsAuthenticationProvider extends DaoAuthenticationProvider {

    public UserDetailsAuthenticationProvider() {
        setPasswordEncoder(new PasswordEncoder() {
            @Override
            public String encode(final CharSequence rawPassword) {
                return StringMethods.encrypt(rawPassword == null ? null : rawPassword.toString());
            }

            @Override
            public boolean matches(final CharSequence rawPassword, final String encodedPassword) {
                return encodedPassword != null && rawPassword != null
                        && encodedPassword.equals(encode(rawPassword));
            }
        });
    }
}
