/*
 * Builds ready-made notifications from a small catalogue of codes, where each code pairs a numeric
 * id with a severity level. The factory method combines the caller's source id with the code id to
 * form the notification id. It passes the code and severity as plain ints, and fills an HTML
 * message with the current and minimum versions.
 */
package com.datastax.studio.notifications;

import com.datastax.studio.notifications.model.Notification;

public class Notifications {

    public enum Codes {

        /**
         * Code 1 with WARNING severity, which the factory sends as severity int 2.
         */
        DSE_VERSION_NOT_SUPPORTED(1, Severity.WARNING);

        private int id;
        private Severity severity;

        Codes(int code, Severity severity) {
            this.id = code;
            this.severity = severity;
        }

        public enum Severity {
            INFO(1),
            WARNING(2),
            ERROR(3);

            private final int id;

            Severity(int severity) {
                this.id = severity;
            }
        }

    }

    /**
     * The id is "<sourceID>_1", so sourceID "conn-a" gives "conn-a_1". Because Notification
     * equality uses only the id, repeated calls for the same source produce equal notifications.
     * currentVersion fills the first %s and fromVersion the second, inserted into the HTML as
     * given.
     */
    public static Notification DSEVersionNotSupported(String sourceID,
                                                      String currentVersion,
                                                      String fromVersion) {
        return Notification.builder()
            .id(String.format("%s_%s", sourceID, Codes.DSE_VERSION_NOT_SUPPORTED.id))
            .code(Codes.DSE_VERSION_NOT_SUPPORTED.id)
            .severity(Codes.DSE_VERSION_NOT_SUPPORTED.severity.id)
            .message(String.format("<p>You are using a version of DSE that is not "
                    + "supported by this version of DataStax Studio.</p>"
                    + "<p>Not all of Studio's features will function correctly. Please upgrade DSE "
                    + "for maximum stability and performance.</p>"
                    + "<p>Your version: "
                    + " <strong>%s</strong><br/>"
                    + "Minimum supported version: "
                    + " <strong>%s</strong><br/>"
                    + "</p>"
                    + "<p>To get the latest version of DSE, please visit the "
                    + "<a href='https://docs.datastax.com/en/upgrade/doc/upgrade/datastax_enterprise"
                    + "/upgrdDSE.html' target='_blank'>DataStax Upgrade Guide</a>."
                    + "</p>",
                currentVersion,
                fromVersion
            ))
            .build();
    }
}
