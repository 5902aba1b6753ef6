/*
 * Rule and its nested Limit and Matcher expose no public setters or constructors. Values arrive
 * either through the nested builders or through Jackson, which writes the private fields marked
 * @JsonProperty and ignores unknown properties at all three levels. Each builder creates its
 * single instance when the builder is made, and its setters write straight into it. So build()
 * returns that same object every time, and later setter calls on the builder still change a rule
 * that was already built. Readers use the accessor methods named like the fields.
 */
package io.toro.integrate.core.monitor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;

/**
 * A monitor rule as the monitor API shows and takes it: what it matches ({@link Matcher}), how
 * many invocations it allows ({@link Limit}), their cost, and the service it hands matching
 * invocations to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class Rule {

    @JsonProperty
    private Long id;
    @JsonProperty
    private String name;
    @JsonProperty
    private String description;
    /**
     * Defaults to true, so a rule built or deserialised without an enabled value is on. The boxed
     * fields around it stay null when nothing sets them.
     */
    @JsonProperty
    private boolean enabled = true;
    @JsonProperty
    private Integer priority;
    @JsonProperty
    private Double cost;
    @JsonProperty
    private String invocableService;
    @JsonProperty
    private Limit limit;
    @JsonProperty
    private Matcher matcher;

    /**
     * Private, so instances come only from Builder or from Jackson's field-based deserialisation.
     */
    private Rule() {
    }

    public Long id() {
        return id;
    }

    public String name() {
        return name;
    }

    public String description() {
        return description;
    }

    public boolean enabled() {
        return enabled;
    }

    public Integer priority() {
        return priority;
    }

    public Double cost() {
        return cost;
    }

    public String invocableService() {
        return invocableService;
    }

    public Limit limit() {
        return limit;
    }

    public Matcher matcher() {
        return matcher;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Created with the builder and handed out by build() without copying. Reusing the builder
         * after build() therefore alters the Rule already returned.
         */
        private final Rule rule = new Rule();

        public Builder id(final Long id) {
            rule.id = id;
            return this;
        }

        public Builder name(final String name) {
            rule.name = name;
            return this;
        }

        public Builder description(final String description) {
            rule.description = description;
            return this;
        }

        public Builder enabled(final boolean enabled) {
            rule.enabled = enabled;
            return this;
        }

        public Builder priority(final Integer priority) {
            rule.priority = priority;
            return this;
        }

        public Builder cost(final Double cost) {
            rule.cost = cost;
            return this;
        }

        public Builder invocableService(final String invocableService) {
            rule.invocableService = invocableService;
            return this;
        }

        public Builder limit(final Limit limit) {
            rule.limit = limit;
            return this;
        }

        public Builder matcher(final Matcher matcher) {
            rule.matcher = matcher;
            return this;
        }

        public Rule build() {
            return rule;
        }
    }

    /**
     * How many matching invocations the rule allows in each period; null for no limit.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Limit {

        /** Whether the periods are calendar ones (this month, this week, ...) or the last ones up to now. */
        public enum DateType {
            /**
             * MonitorRuleService stores these constants by name in its date_type column and reads
             * them back with valueOf. Renaming a constant makes rows that hold the old name fail
             * to load.
             */
            CALENDAR,
            ROLLING
        }

        @JsonProperty
        private DateType dateType;
        @JsonProperty
        private Long perMonth;
        @JsonProperty
        private Long perWeek;
        @JsonProperty
        private Long perDay;
        @JsonProperty
        private Long perHour;
        @JsonProperty
        private Long perMinute;

        /**
         * Private, so Limit instances come only from Limit.Builder or from Jackson.
         */
        private Limit() {
        }

        public DateType dateType() {
            return dateType;
        }

        public Long perMonth() {
            return perMonth;
        }

        public Long perWeek() {
            return perWeek;
        }

        public Long perDay() {
            return perDay;
        }

        public Long perHour() {
            return perHour;
        }

        public Long perMinute() {
            return perMinute;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            /**
             * Same pattern as Rule.Builder: one Limit, mutated in place and returned by build()
             * uncopied.
             */
            private final Limit limit = new Limit();

            public Builder dateType(final DateType dateType) {
                limit.dateType = dateType;
                return this;
            }

            public Builder perMonth(final Long perMonth) {
                limit.perMonth = perMonth;
                return this;
            }

            public Builder perWeek(final Long perWeek) {
                limit.perWeek = perWeek;
                return this;
            }

            public Builder perDay(final Long perDay) {
                limit.perDay = perDay;
                return this;
            }

            public Builder perHour(final Long perHour) {
                limit.perHour = perHour;
                return this;
            }

            public Builder perMinute(final Long perMinute) {
                limit.perMinute = perMinute;
                return this;
            }

            public Limit build() {
                return limit;
            }
        }
    }

    /**
     * Which invocations the rule applies to: by package, service and URL pattern, and by user.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Matcher {

        /** Whose invocations match: everyone's, only the listed users' and groups', or anonymous ones. */
        public enum UserFilter {
            /**
             * MonitorRuleService stores these names in its user_type column and turns them back
             * into constants with valueOf, so the constant names must not change while rows refer
             * to them.
             */
            ALL_USERS,
            INTEGRATE_USERS,
            ANONYMOUS_USERS
        }

        /**
         * The lists start as empty immutable lists, but a builder call or a JSON null can replace
         * them with null.
         */
        @JsonProperty
        private List<String> packages = Collections.emptyList();
        @JsonProperty
        private List<String> services = Collections.emptyList();
        @JsonProperty
        private List<String> urlPatterns = Collections.emptyList();
        @JsonProperty
        private UserFilter userFilter;
        @JsonProperty
        private List<String> users = Collections.emptyList();
        @JsonProperty
        private List<String> groups = Collections.emptyList();

        private Matcher() {
        }

        /**
         * Returns the field as set, so the result may be null. Only users() and groups() turn null
         * into an empty list.
         */
        public List<String> packages() {
            return packages;
        }

        public List<String> services() {
            return services;
        }

        public List<String> urlPatterns() {
            return urlPatterns;
        }

        public UserFilter userFilter() {
            return userFilter;
        }

        /**
         * Maps a null list to an empty one, so callers can iterate without a null check. groups()
         * below does the same.
         */
        public List<String> users() {
            return users == null ? Collections.<String>emptyList() : users;
        }

        public List<String> groups() {
            return groups == null ? Collections.<String>emptyList() : groups;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            /**
             * One Matcher per builder, mutated in place. Lists passed to the setters are stored as
             * given, not copied here.
             */
            private final Matcher matcher = new Matcher();

            public Builder packages(final List<String> packages) {
                matcher.packages = packages;
                return this;
            }

            public Builder services(final List<String> services) {
                matcher.services = services;
                return this;
            }

            public Builder urlPatterns(final List<String> urlPatterns) {
                matcher.urlPatterns = urlPatterns;
                return this;
            }

            public Builder userFilter(final UserFilter userFilter) {
                matcher.userFilter = userFilter;
                return this;
            }

            public Builder users(final List<String> users) {
                matcher.users = users;
                return this;
            }

            public Builder groups(final List<String> groups) {
                matcher.groups = groups;
                return this;
            }

            public Matcher build() {
                return matcher;
            }
        }
    }
}
