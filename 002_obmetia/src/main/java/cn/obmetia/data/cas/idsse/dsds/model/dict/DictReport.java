/*
 * Holds one report dictionary entry as plain mutable values, with a get and set pair per field and
 * no checks, so any field may be null. By JavaBeans naming, getReport_url gives the property
 * report_url, so a mapper matching by property name uses the field names as written.
 */
package cn.obmetia.data.cas.idsse.dsds.model.dict;

//统计报表字典实体
public class DictReport {

    private Integer tsy_id;

    private String report_type;

    private String report_name;

    private String report_url;

    /**
     * An Integer, so an entry with no order set holds null rather than 0.
     */
    private Integer report_order;

    private String report_status;

    public Integer getTsy_id() {
        return tsy_id;
    }

    public void setTsy_id(Integer tsy_id) {
        this.tsy_id = tsy_id;
    }

    public String getReport_type() {
        return report_type;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public String getReport_name() {
        return report_name;
    }

    public void setReport_name(String report_name) {
        this.report_name = report_name;
    }

    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public Integer getReport_order() {
        return report_order;
    }

    public void setReport_order(Integer report_order) {
        this.report_order = report_order;
    }

    public String getReport_status() {
        return report_status;
    }

    public void setReport_status(String report_status) {
        this.report_status = report_status;
    }
}
