/*
 * Decides access in two passes: required voters that support the object can only veto, and the
 * other voters then decide, with the first grant ending the check. The constructor is private, so
 * the nested Builder is the only way to build a manager; it collects the ordinary voters, the
 * required voters and the abstain policy. Each required voter is also put in the ordinary list so
 * the parent class holds it, but decide skips required voters in its second pass.
 */
package io.toro.integrate.security.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.springframework.security.access.AccessDecisionVoter;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.access.vote.AbstractAccessDecisionManager;
import org.springframework.security.core.Authentication;

/**
 * Grants access when every required voter does not deny and, of the other voters, one grants
 * (or, when all abstain, as {@code allowIfAllAbstainDecisions} says).
 */
public class ESBAccessDecisionManager extends AbstractAccessDecisionManager {

    /**
     * Unmodifiable copy taken at construction, so later changes to the builder's list do not reach
     * it; decide matches voters against it with equals.
     */
    private final List<AccessDecisionVoter<? extends Object>> requiredVoters;

    private ESBAccessDecisionManager(final List<AccessDecisionVoter<? extends Object>> voters,
                                     final List<AccessDecisionVoter<? extends Object>> requiredVoters) {
        super(voters);
        this.requiredVoters = Collections.unmodifiableList(new ArrayList<>(requiredVoters));
    }

    public List<AccessDecisionVoter<? extends Object>> getVoters() {
        return getDecisionVoters();
    }

    public List<AccessDecisionVoter<? extends Object>> getRequiredAccessDecisionVoter() {
        return requiredVoters;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void decide(final Authentication authentication, final Object object,
                       final Collection<ConfigAttribute> configAttributes) throws AccessDeniedException {
        // Veto pass: a required voter that does not support the object's class is ignored, and
        // only ACCESS_DENIED counts, so a grant or abstain from a required voter never admits the
        // caller by itself.
        for (final AccessDecisionVoter voter : requiredVoters) {
            if (voter.supports(object.getClass())
                    && voter.vote(authentication, object, configAttributes) == AccessDecisionVoter.ACCESS_DENIED) {
                throw new AccessDeniedException(messages.getMessage("AbstractAccessDecisionManager.accessDenied",
                        "Access is denied"));
            }
        }
        // Second pass over the other voters in list order. Example: voters R (required), A, B with
        // A denying and B granting: A raises deny to 1, then B's grant returns at once, so a later
        // grant outweighs earlier denials. With A denying and B abstaining, deny ends at 1 and
        // access is refused.
        int deny = 0;
        for (final AccessDecisionVoter voter : getDecisionVoters()) {
            if (requiredVoters.contains(voter) || !voter.supports(object.getClass())) {
                continue;
            }
            final int result = voter.vote(authentication, object, configAttributes);
            if (result == AccessDecisionVoter.ACCESS_GRANTED) {
                return;
            }
            if (result == AccessDecisionVoter.ACCESS_DENIED) {
                deny++;
            }
        }
        if (deny > 0) {
            throw new AccessDeniedException(messages.getMessage("AbstractAccessDecisionManager.accessDenied",
                    "Access is denied"));
        }
        // Reached only when no non-required voter granted or denied, which includes the case where
        // every voter is required; the parent then throws unless allowIfAllAbstainDecisions is
        // true.
        checkAllowIfAllAbstainDecisions();
    }

    public static class Builder {
        private final List<AccessDecisionVoter<? extends Object>> voters;
        private final List<AccessDecisionVoter<? extends Object>> requiredVoters = new ArrayList<>();
        private boolean allowIfAllAbstainDecisions;

        public Builder(final List<AccessDecisionVoter<? extends Object>> voters) {
            this.voters = new ArrayList<>(voters);
        }

        /**
         * Each voter is recorded as required and appended to the ordinary voters unless already
         * there by equals, so the decision voters hold it once; the same voter passed twice is
         * repeated only in the required list.
         */
        public Builder addRequiredVoters(final List<AccessDecisionVoter<? extends Object>> required) {
            for (final AccessDecisionVoter<? extends Object> voter : required) {
                requiredVoters.add(voter);
                if (!voters.contains(voter)) {
                    voters.add(voter);
                }
            }
            return this;
        }

        public Builder allowIfAllAbstainDecisions(final boolean allow) {
            this.allowIfAllAbstainDecisions = allow;
            return this;
        }

        public ESBAccessDecisionManager build() {
            final ESBAccessDecisionManager manager = new ESBAccessDecisionManager(voters, requiredVoters);
            manager.setAllowIfAllAbstainDecisions(allowIfAllAbstainDecisions);
            return manager;
        }
    }
}
