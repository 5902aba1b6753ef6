/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.data.frame.model;

import cn.ixvatia.framework.jdbc.core.HmeTable;

import java.io.Serializable;

/** An entry of the framework dictionary: a key and its text within a dictionary type. */
@HmeTable(name = "HME_FRAME_DICT", key = "TSY_ID")
public class HmeFrameDict implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer tsy_id;
    private String dict_type;
    private String dict_key;
    private String dict_value;
    private Integer dict_order;

    public Integer getTsy_id() {
        return tsy_id;
    }

    public void setTsy_id(Integer tsy_id) {
        this.tsy_id = tsy_id;
    }

    public String getDict_type() {
        return dict_type;
    }

    public void setDict_type(String dict_type) {
        this.dict_type = dict_type;
    }

    public String getDict_key() {
        return dict_key;
    }

    public void setDict_key(String dict_key) {
        this.dict_key = dict_key;
    }

    public String getDict_value() {
        return dict_value;
    }

    public void setDict_value(String dict_value) {
        this.dict_value = dict_value;
    }

    public Integer getDict_order() {
        return dict_order;
    }

    public void setDict_order(Integer dict_order) {
        this.dict_order = dict_order;
    }
}
