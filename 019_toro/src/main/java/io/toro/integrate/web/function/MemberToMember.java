package io.toro.integrate.web.function;

import io.toro.marketplace.core.member.Member;

import java.util.function.Function;

/**
 * The marketplace member who caused an event, as it is shown to every web IDE user: id, user name
 * and display name, without the e-mail address.
 */
public final class MemberToMember implements Function<Member, Member> {

    @Override
    public Member apply(final Member member) {
        return member == null ? null : new Member(member.getId(), member.getUsername(), member.getDisplayName(), null);
    }
}
