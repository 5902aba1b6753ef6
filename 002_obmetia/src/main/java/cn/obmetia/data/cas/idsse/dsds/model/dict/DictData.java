/*
 * Models a record for DICT_DATA, the table name given in its HmeTable annotation, whose key
 * attribute names tsy_id. Each field is private with a plain getter and setter, and there is no
 * other logic. Accessors keep the underscore spelling of the fields, so renaming a field renames
 * its accessors too.
 */
package cn.obmetia.data.cas.idsse.dsds.model.dict;

import cn.ixvatia.framework.jdbc.core.HmeTable;

import java.time.LocalDateTime;

//科学数据字典实体
@HmeTable(name = "DICT_DATA", key = "tsy_id")
public class DictData {

    /**
     * Boxed Integer key, so it stays null until set.
     */
    private Integer tsy_id;

    private String data_name;

    private String data_group;

    private String data_eng;

    private String data_alias;

    private String data_remark;

    /**
     * LocalDateTime carries no time zone or offset.
     */
    private LocalDateTime create_time;

    /**
     * Boxed Integer, so an unset order is null rather than zero; unboxing it to int while null
     * throws NullPointerException.
     */
    private Integer data_order;

    public Integer getTsy_id() {
        return tsy_id;
    }

    public void setTsy_id(Integer tsy_id) {
        this.tsy_id = tsy_id;
    }

    public String getData_name() {
        return data_name;
    }

    public void setData_name(String data_name) {
        this.data_name = data_name;
    }

    public String getData_group() {
        return data_group;
    }

    public void setData_group(String data_group) {
        this.data_group = data_group;
    }

    public String getData_eng() {
        return data_eng;
    }

    public void setData_eng(String data_eng) {
        this.data_eng = data_eng;
    }

    public String getData_alias() {
        return data_alias;
    }

    public void setData_alias(String data_alias) {
        this.data_alias = data_alias;
    }

    public String getData_remark() {
        return data_remark;
    }

    public void setData_remark(String data_remark) {
        this.data_remark = data_remark;
    }

    public LocalDateTime getCreate_time() {
        return create_time;
    }

    public void setCreate_time(LocalDateTime create_time) {
        this.create_time = create_time;
    }

    public Integer getData_order() {
        return data_order;
    }

    public void setData_order(Integer data_order) {
        this.data_order = data_order;
    }
}
