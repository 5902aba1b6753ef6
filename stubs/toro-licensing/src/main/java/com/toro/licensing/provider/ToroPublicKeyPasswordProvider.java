// Stand-in for com.toro.licensing.provider.ToroPublicKeyPasswordProvider of the maker's licensing
// library (not served): the password of the public key that licences are checked with. Nothing
// here checks a licence with it, since no licence is ever granted.
package com.toro.licensing.provider;

public final class ToroPublicKeyPasswordProvider {
    private final String password;

    public ToroPublicKeyPasswordProvider(String password) {
        this.password = password;
    }
}
