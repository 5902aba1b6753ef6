// Stand-in for io.toro.marketplace.security.Tokens of the maker's marketplace client library (not served): the marketplace sign-in of the current user. No one signs in to a marketplace here (there is no marketplace host), so there is never a token or a member.
package io.toro.marketplace.security;

import io.toro.marketplace.core.member.Member;

import java.security.Principal;
import java.util.Optional;

public final class Tokens {
    private Tokens() {
    }

    public static Optional<Principal> getMarketplaceToken() {
        return Optional.empty();
    }

    public static Optional<Member> getMember() {
        return Optional.empty();
    }
}
