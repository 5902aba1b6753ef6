/*
 * Carries a DICT_EQUIPMENT record, keyed by tsy_id per its HmeTable annotation, as private fields
 * with a plain getter and setter each and no logic. Its field layout parallels DictData and
 * DictPlatform: name, group, English name, alias, remark, creation time and order.
 */
package cn.obmetia.data.cas.idsse.dsds.model.dict;

import cn.ixvatia.framework.jdbc.core.HmeTable;

import java.time.LocalDateTime;

//仪器设备字典实体
@HmeTable(name="DICT_EQUIPMENT",key = "tsy_id")
public class DictEquipment {

    /**
     * Boxed Integer key field, null until set.
     */
    private Integer tsy_id;

    //仪器设备名称
    private String equipment_name;

    private String equipment_group;

    //英文名称
    private String equipment_eng;

    private String equipment_alias;
    //备注
    private String equipment_remark;

    /**
     * LocalDateTime holds date and time with no zone or offset attached.
     */
    private LocalDateTime create_time;

    /**
     * Boxed Integer; when null, unboxing it to int for sorting throws NullPointerException.
     */
    private Integer equipment_order;

    public Integer getTsy_id() {
        return tsy_id;
    }

    public void setTsy_id(Integer tsy_id) {
        this.tsy_id = tsy_id;
    }

    public String getEquipment_name() {
        return equipment_name;
    }

    public void setEquipment_name(String equipment_name) {
        this.equipment_name = equipment_name;
    }

    public String getEquipment_group() {
        return equipment_group;
    }

    public void setEquipment_group(String equipment_group) {
        this.equipment_group = equipment_group;
    }

    public String getEquipment_eng() {
        return equipment_eng;
    }

    public void setEquipment_eng(String equipment_eng) {
        this.equipment_eng = equipment_eng;
    }

    public String getEquipment_alias() {
        return equipment_alias;
    }

    public void setEquipment_alias(String equipment_alias) {
        this.equipment_alias = equipment_alias;
    }

    public String getEquipment_remark() {
        return equipment_remark;
    }

    public void setEquipment_remark(String equipment_remark) {
        this.equipment_remark = equipment_remark;
    }

    public LocalDateTime getCreate_time() {
        return create_time;
    }

    public void setCreate_time(LocalDateTime create_time) {
        this.create_time = create_time;
    }

    /**
     * Returns the boxed value as stored, which may be null.
     */
    public Integer getEquipment_order() {
        return equipment_order;
    }

    public void setEquipment_order(Integer equipment_order) {
        this.equipment_order = equipment_order;
    }
}
