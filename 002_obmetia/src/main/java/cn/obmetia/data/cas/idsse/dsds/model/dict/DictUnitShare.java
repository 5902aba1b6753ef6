/*
 * Keeps a DICT_UNIT_SHARE record as private fields with plain accessors: a data-sharing unit's
 * name, contact details, address, a type flag and a remark. It mirrors DictUnitSail field for
 * field, except that it has no longitude or latitude.
 */
package cn.obmetia.data.cas.idsse.dsds.model.dict;

import cn.ixvatia.framework.jdbc.core.HmeTable;

import java.time.LocalDateTime;

/**
 * The annotation gives the table name and names tsy_id as its key attribute.
 */
@HmeTable(name = "DICT_UNIT_SHARE",key = "tsy_id")
public class DictUnitShare {

    /**
     * Boxed Integer key, null until set.
     */
    private Integer tsy_id;

    //数据共享（单位名称）
    private String unit_name;

    //联系人
    private String link_man;

    //联系电话
    private String link_tel;

    //传真
    private String link_fax;

    //电子邮箱
    private String link_email;

    //通讯地址
    private String unit_addr;

    //默认值区分（数据共享）
    private String unit_type;

    //备注
    private String unit_remark;

    /**
     * Date and time without zone or offset.
     */
    private LocalDateTime create_time;

    public Integer getTsy_id() {
        return tsy_id;
    }

    public void setTsy_id(Integer tsy_id) {
        this.tsy_id = tsy_id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getLink_man() {
        return link_man;
    }

    public void setLink_man(String link_man) {
        this.link_man = link_man;
    }

    public String getLink_tel() {
        return link_tel;
    }

    public void setLink_tel(String link_tel) {
        this.link_tel = link_tel;
    }

    public String getLink_fax() {
        return link_fax;
    }

    public void setLink_fax(String link_fax) {
        this.link_fax = link_fax;
    }

    /**
     * Returned as stored; the email format is never validated here.
     */
    public String getLink_email() {
        return link_email;
    }

    public void setLink_email(String link_email) {
        this.link_email = link_email;
    }

    public String getUnit_addr() {
        return unit_addr;
    }

    public void setUnit_addr(String unit_addr) {
        this.unit_addr = unit_addr;
    }

    public String getUnit_type() {
        return unit_type;
    }

    /**
     * Takes any string or null; no check ties it to a fixed set of values.
     */
    public void setUnit_type(String unit_type) {
        this.unit_type = unit_type;
    }

    public String getUnit_remark() {
        return unit_remark;
    }

    public void setUnit_remark(String unit_remark) {
        this.unit_remark = unit_remark;
    }

    public LocalDateTime getCreate_time() {
        return create_time;
    }

    public void setCreate_time(LocalDateTime create_time) {
        this.create_time = create_time;
    }
}
