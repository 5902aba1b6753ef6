/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.data.frame.model;

import cn.ixvatia.framework.jdbc.core.HmeTable;

import java.io.Serializable;

/** A system parameter of the framework. */
@HmeTable(name = "HME_FRAME_PARAM", key = "TSY_ID")
public class HmeFrameParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer tsy_id;
    private String param_name;
    private String param_value;
    private String param_remark;

    public Integer getTsy_id() {
        return tsy_id;
    }

    public void setTsy_id(Integer tsy_id) {
        this.tsy_id = tsy_id;
    }

    public String getParam_name() {
        return param_name;
    }

    public void setParam_name(String param_name) {
        this.param_name = param_name;
    }

    public String getParam_value() {
        return param_value;
    }

    public void setParam_value(String param_value) {
        this.param_value = param_value;
    }

    public String getParam_remark() {
        return param_remark;
    }

    public void setParam_remark(String param_remark) {
        this.param_remark = param_remark;
    }
}
