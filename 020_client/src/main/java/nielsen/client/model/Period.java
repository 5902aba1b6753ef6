/*
 * Bean for one period with an id and start and end dates, read and written through getters and
 * setters. No field is checked, so any of them may be null.
 */
package nielsen.client.model;

import java.util.Date;

public class Period {

    private Long id;
    private Date startDate;
    private Date endDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
