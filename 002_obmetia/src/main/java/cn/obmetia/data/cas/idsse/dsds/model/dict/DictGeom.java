/*
 * Keeps a DICT_GEOM record as private fields with plain accessors. Every descriptive field,
 * including the level and sequence number, is a String, so numeric comparison or ordering on them
 * needs parsing by the caller.
 */
package cn.obmetia.data.cas.idsse.dsds.model.dict;

import cn.ixvatia.framework.jdbc.core.HmeTable;

import java.time.LocalDateTime;

//地理信息实体
@HmeTable(name ="DICT_GEOM",key = "TSY_ID")
public class DictGeom {

    /**
     * Boxed Integer key, null until set.
     */
    private Integer tsy_id;
    //地理信息类型（国内/国外）
    private String geom_type;
    //地理信息选项的名字
    private String geom_name;
    //地理信息选项的级别
    private String geom_level;
    //地理信息选项的序号
    private String geom_sn;
    //地理信息选项的值
    private String geom_value;

    /**
     * Date and time with no zone.
     */
    private LocalDateTime create_time;

    public Integer getTsy_id() {
        return tsy_id;
    }

    public void setTsy_id(Integer tsy_id) {
        this.tsy_id = tsy_id;
    }

    public String getGeom_type() {
        return geom_type;
    }

    public void setGeom_type(String geom_type) {
        this.geom_type = geom_type;
    }

    public String getGeom_name() {
        return geom_name;
    }

    public void setGeom_name(String geom_name) {
        this.geom_name = geom_name;
    }

    public String getGeom_level() {
        return geom_level;
    }

    public void setGeom_level(String geom_level) {
        this.geom_level = geom_level;
    }

    /**
     * Returns the sequence number as text, so sorting these strings orders them by character,
     * placing "10" before "9".
     */
    public String getGeom_sn() {
        return geom_sn;
    }

    public void setGeom_sn(String geom_sn) {
        this.geom_sn = geom_sn;
    }

    public String getGeom_value() {
        return geom_value;
    }

    public void setGeom_value(String geom_value) {
        this.geom_value = geom_value;
    }

    public LocalDateTime getCreate_time() {
        return create_time;
    }

    public void setCreate_time(LocalDateTime create_time) {
        this.create_time = create_time;
    }
}
