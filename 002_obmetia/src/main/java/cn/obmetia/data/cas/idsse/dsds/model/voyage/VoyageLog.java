/*
 * Holds one log entry tied to a voyage as plain fields with getters and setters and no logic. The
 * operator appears both as an id and as a login name and display name, so a row carries the names
 * next to the id.
 */
package cn.obmetia.data.cas.idsse.dsds.model.voyage;

//航次作业日志实体
public class VoyageLog {

    /**
     * All three ids are boxed Integer, so null marks an unset value rather than zero.
     */
    private Integer tsy_id;

    private Integer voyage_id;

    private Integer optr_id;

    private String login_name;

    private String optr_name;

    /**
     * The entry kind and its content are both free text, and nothing here limits their values.
     */
    private String log_type;

    private String log_value;

    public Integer getTsy_id() {
        return tsy_id;
    }

    public void setTsy_id(Integer tsy_id) {
        this.tsy_id = tsy_id;
    }

    public Integer getVoyage_id() {
        return voyage_id;
    }

    public void setVoyage_id(Integer voyage_id) {
        this.voyage_id = voyage_id;
    }

    public Integer getOptr_id() {
        return optr_id;
    }

    public void setOptr_id(Integer optr_id) {
        this.optr_id = optr_id;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getOptr_name() {
        return optr_name;
    }

    public void setOptr_name(String optr_name) {
        this.optr_name = optr_name;
    }

    public String getLog_type() {
        return log_type;
    }

    public void setLog_type(String log_type) {
        this.log_type = log_type;
    }

    public String getLog_value() {
        return log_value;
    }

    public void setLog_value(String log_value) {
        this.log_value = log_value;
    }
}
