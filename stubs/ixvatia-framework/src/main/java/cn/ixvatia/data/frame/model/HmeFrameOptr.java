/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.data.frame.model;

import cn.ixvatia.framework.jdbc.core.HmeTable;

import java.io.Serializable;

/** An operator (user) of the framework; the signed-in one is kept in the session. */
@HmeTable(name = "HME_FRAME_OPTR", key = "OPTR_ID")
public class HmeFrameOptr implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer optr_id;
    private Integer role_id;
    private String login_name;
    private String optr_name;

    public Integer getOptr_id() {
        return optr_id;
    }

    public void setOptr_id(Integer optr_id) {
        this.optr_id = optr_id;
    }

    public Integer getRole_id() {
        return role_id;
    }

    public void setRole_id(Integer role_id) {
        this.role_id = role_id;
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
}
