// Stand-in for io.toro.marketplace.core.member.Member of the maker's marketplace client library (not served): a member (user) of the marketplace.
package io.toro.marketplace.core.member;

public final class Member {
    private final long id;
    private final String username;
    private final String displayName;
    private final String email;

    public Member(long id, String username, String displayName, String email) {
        this.id = id;
        this.username = username;
        this.displayName = displayName;
        this.email = email;
    }

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
