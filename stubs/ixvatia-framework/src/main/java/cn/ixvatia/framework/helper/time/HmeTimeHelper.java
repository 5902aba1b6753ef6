/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.helper.time;

import java.time.temporal.ChronoUnit;

/** Time helpers. */
public class HmeTimeHelper {

    /** The unit in which a time difference is counted. */
    public enum TimeCompareType {
        Minute(ChronoUnit.MINUTES);

        private final ChronoUnit unit;

        TimeCompareType(ChronoUnit unit) {
            this.unit = unit;
        }

        public ChronoUnit getUnit() {
            return unit;
        }
    }
}
