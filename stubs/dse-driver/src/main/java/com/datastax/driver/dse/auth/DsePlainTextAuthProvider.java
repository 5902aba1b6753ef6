// Stand-in for the vendor driver's DsePlainTextAuthProvider: a user name and password sent with the SASL PLAIN
// mechanism, which is the Apache driver's ProgrammaticPlainTextAuthProvider.
package com.datastax.driver.dse.auth;

import com.datastax.oss.driver.api.core.auth.ProgrammaticPlainTextAuthProvider;

public class DsePlainTextAuthProvider extends ProgrammaticPlainTextAuthProvider {
    public DsePlainTextAuthProvider(String username, String password) {
        super(username, password);
    }
}
