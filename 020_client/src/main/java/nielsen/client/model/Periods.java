/*
 * Wraps the list of periods. hasPeriods is false both when the list was never set and when it is
 * empty, so callers can test it before iterating.
 */
package nielsen.client.model;

import java.util.List;

public class Periods {

    private List<Period> periods;

    public boolean hasPeriods() {
        return periods != null && !periods.isEmpty();
    }

    public List<Period> getPeriods() {
        return periods;
    }

    public void setPeriods(List<Period> periods) {
        this.periods = periods;
    }
}
