/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.jdbc.entity;

import java.util.List;

/**
 * One page of rows and the total of all rows. start is the offset of the first row, limit the
 * page size (0: all rows) and group the 1-based page number.
 */
public class Pageable {

    private int group;
    private int start;
    private int limit;
    private long total;
    private List<?> rows;

    /**
     * The page asked for by the page_group, page_start and page_limit parameters: start wins over
     * group; an empty or non-positive limit means all rows.
     */
    public static Pageable of(Integer group, Integer start, Integer limit) {
        Pageable p = new Pageable();
        p.limit = limit != null && limit > 0 ? limit : 0;
        if (start != null && start >= 0) {
            p.start = start;
        } else if (group != null && group > 1 && p.limit > 0) {
            p.start = (group - 1) * p.limit;
        }
        p.group = p.limit > 0 ? p.start / p.limit + 1 : 1;
        return p;
    }

    public int getGroup() {
        return group;
    }

    public int getStart() {
        return start;
    }

    public int getLimit() {
        return limit;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<?> getRows() {
        return rows;
    }

    public void setRows(List<?> rows) {
        this.rows = rows;
    }
}
