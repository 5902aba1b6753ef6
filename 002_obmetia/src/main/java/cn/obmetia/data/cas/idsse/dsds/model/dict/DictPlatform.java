/*
 * Represents a DICT_PLATFORM record, keyed by tsy_id per its HmeTable annotation, as private
 * fields, each with a getter and setter that only read or assign it. The fields cover name, group,
 * English name, alias, remark, creation time and order.
 */
package cn.obmetia.data.cas.idsse.dsds.model.dict;

import cn.ixvatia.framework.jdbc.core.HmeTable;

import java.time.LocalDateTime;

//平台业务字典
@HmeTable(name = "DICT_PLATFORM",key = "tsy_id")
public class DictPlatform {
    /**
     * Boxed Integer key, null until set.
     */
    private Integer tsy_id;

    //平台名称
    private String platform_name;

    private String platform_group;

    //英文名称
    private String platform_eng;

    //标签
    private String platform_alias;

    //备注
    private String platform_remark;

    /**
     * LocalDateTime, so no zone or offset is stored with the time.
     */
    private LocalDateTime create_time;

    /**
     * Boxed Integer, so it may be null; unboxing a null value to int throws NullPointerException.
     */
    private Integer platform_order;

    public Integer getTsy_id() {
        return tsy_id;
    }

    public void setTsy_id(Integer tsy_id) {
        this.tsy_id = tsy_id;
    }

    public String getPlatform_name() {
        return platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    /**
     * Returns the group text as stored; no check or default is applied.
     */
    public String getPlatform_group() {
        return platform_group;
    }

    public void setPlatform_group(String platform_group) {
        this.platform_group = platform_group;
    }

    public String getPlatform_eng() {
        return platform_eng;
    }

    public void setPlatform_eng(String platform_eng) {
        this.platform_eng = platform_eng;
    }

    public String getPlatform_alias() {
        return platform_alias;
    }

    public void setPlatform_alias(String platform_alias) {
        this.platform_alias = platform_alias;
    }

    public String getPlatform_remark() {
        return platform_remark;
    }

    public void setPlatform_remark(String platform_remark) {
        this.platform_remark = platform_remark;
    }

    public LocalDateTime getCreate_time() {
        return create_time;
    }

    public void setCreate_time(LocalDateTime create_time) {
        this.create_time = create_time;
    }

    public Integer getPlatform_order() {
        return platform_order;
    }

    public void setPlatform_order(Integer platform_order) {
        this.platform_order = platform_order;
    }
}
