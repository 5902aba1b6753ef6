/*
 * Holds one dataset record as plain mutable values, with a get and set pair per field and no
 * checks, so any field can be null and nothing keeps related fields in step. By JavaBeans naming
 * each accessor pair exposes a property spelled like its field, for example dataset_name, which a
 * mapper matching by property name relies on.
 */
package cn.obmetia.data.cas.idsse.dsds.model.sample;

import java.time.LocalDateTime;

//数据样品集实体
public class SampleDataset {

    private Integer tsy_id;

    /**
     * The id and the name are stored side by side; setting one never updates the other, and the
     * same holds for the platform, equipment and data groups below.
     */
    private Integer voyage_id;

    private String voyage_name;

    private Integer platform_id;

    private String platform_type;

    private String platform_alias;

    private String platform_name;

    private Integer equipment_id;

    private String equipment_type;

    private String equipment_alias;

    private String equipment_sn;

    private Integer data_id;

    private String data_type;

    private String data_alias;

    private String job_type;

    private String dataset_name;

    private String diving_sn;

    /**
     * Only a name or path string is held here; this class does not read or check the file.
     */
    private String diving_track_file;

    /**
     * The wiring coordinates and the depth are text; a user must parse them, and
     * Double.parseDouble throws on a blank or malformed value.
     */
    private String wiring_lon;

    private String wiring_lat;

    private String wiring_deep;

    /**
     * LocalDateTime carries no zone or offset, so these times compare correctly only if every
     * writer uses the same zone.
     */
    private LocalDateTime water_in_time;

    private LocalDateTime water_out_time;

    /**
     * Set on its own: no setter here derives it from water_in_time and water_out_time, so a value
     * of 150 stays 150 even if the times are changed to an hour apart.
     */
    private Integer water_minutes;

    /**
     * Left and right each have a person field and a unit field held separately; nothing here pairs
     * or checks them.
     */
    private String driver_left;

    private String driver_unit_left;

    private String driver_right;

    private String driver_unit_right;

    private String driver_master;

    private LocalDateTime bottom_time;

    private LocalDateTime throwing_time;

    private LocalDateTime receive_time;

    /**
     * Like water_minutes, this is set independently of bottom_time, throwing_time and
     * receive_time.
     */
    private Integer job_minutes;

    /**
     * This class does not fill it in; it stays null until a setter or a mapper sets it.
     */
    private LocalDateTime create_time;

    /**
     * Each getter returns the held reference; String and LocalDateTime values are immutable, so
     * sharing them cannot change this object.
     */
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

    public String getVoyage_name() {
        return voyage_name;
    }

    public void setVoyage_name(String voyage_name) {
        this.voyage_name = voyage_name;
    }

    public Integer getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(Integer platform_id) {
        this.platform_id = platform_id;
    }

    public String getPlatform_type() {
        return platform_type;
    }

    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }

    public String getPlatform_alias() {
        return platform_alias;
    }

    public void setPlatform_alias(String platform_alias) {
        this.platform_alias = platform_alias;
    }

    public String getPlatform_name() {
        return platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public Integer getEquipment_id() {
        return equipment_id;
    }

    public void setEquipment_id(Integer equipment_id) {
        this.equipment_id = equipment_id;
    }

    public String getEquipment_type() {
        return equipment_type;
    }

    public void setEquipment_type(String equipment_type) {
        this.equipment_type = equipment_type;
    }

    public String getEquipment_alias() {
        return equipment_alias;
    }

    public void setEquipment_alias(String equipment_alias) {
        this.equipment_alias = equipment_alias;
    }

    public String getEquipment_sn() {
        return equipment_sn;
    }

    public void setEquipment_sn(String equipment_sn) {
        this.equipment_sn = equipment_sn;
    }

    public Integer getData_id() {
        return data_id;
    }

    public void setData_id(Integer data_id) {
        this.data_id = data_id;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getData_alias() {
        return data_alias;
    }

    public void setData_alias(String data_alias) {
        this.data_alias = data_alias;
    }

    public String getJob_type() {
        return job_type;
    }

    public void setJob_type(String job_type) {
        this.job_type = job_type;
    }

    public String getDataset_name() {
        return dataset_name;
    }

    public void setDataset_name(String dataset_name) {
        this.dataset_name = dataset_name;
    }

    public String getDiving_sn() {
        return diving_sn;
    }

    public void setDiving_sn(String diving_sn) {
        this.diving_sn = diving_sn;
    }

    public String getDiving_track_file() {
        return diving_track_file;
    }

    public void setDiving_track_file(String diving_track_file) {
        this.diving_track_file = diving_track_file;
    }

    public String getWiring_lon() {
        return wiring_lon;
    }

    public void setWiring_lon(String wiring_lon) {
        this.wiring_lon = wiring_lon;
    }

    public String getWiring_lat() {
        return wiring_lat;
    }

    public void setWiring_lat(String wiring_lat) {
        this.wiring_lat = wiring_lat;
    }

    public String getWiring_deep() {
        return wiring_deep;
    }

    public void setWiring_deep(String wiring_deep) {
        this.wiring_deep = wiring_deep;
    }

    public LocalDateTime getWater_in_time() {
        return water_in_time;
    }

    /**
     * Stores the value as given, null included, and leaves water_minutes unchanged.
     */
    public void setWater_in_time(LocalDateTime water_in_time) {
        this.water_in_time = water_in_time;
    }

    public LocalDateTime getWater_out_time() {
        return water_out_time;
    }

    public void setWater_out_time(LocalDateTime water_out_time) {
        this.water_out_time = water_out_time;
    }

    public Integer getWater_minutes() {
        return water_minutes;
    }

    public void setWater_minutes(Integer water_minutes) {
        this.water_minutes = water_minutes;
    }

    public String getDriver_left() {
        return driver_left;
    }

    public void setDriver_left(String driver_left) {
        this.driver_left = driver_left;
    }

    public String getDriver_unit_left() {
        return driver_unit_left;
    }

    public void setDriver_unit_left(String driver_unit_left) {
        this.driver_unit_left = driver_unit_left;
    }

    public String getDriver_right() {
        return driver_right;
    }

    public void setDriver_right(String driver_right) {
        this.driver_right = driver_right;
    }

    public String getDriver_unit_right() {
        return driver_unit_right;
    }

    public void setDriver_unit_right(String driver_unit_right) {
        this.driver_unit_right = driver_unit_right;
    }

    public String getDriver_master() {
        return driver_master;
    }

    public void setDriver_master(String driver_master) {
        this.driver_master = driver_master;
    }

    public LocalDateTime getBottom_time() {
        return bottom_time;
    }

    /**
     * As with the water times, job_minutes is not touched when this or the other job times change.
     */
    public void setBottom_time(LocalDateTime bottom_time) {
        this.bottom_time = bottom_time;
    }

    public LocalDateTime getThrowing_time() {
        return throwing_time;
    }

    public void setThrowing_time(LocalDateTime throwing_time) {
        this.throwing_time = throwing_time;
    }

    public LocalDateTime getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(LocalDateTime receive_time) {
        this.receive_time = receive_time;
    }

    public Integer getJob_minutes() {
        return job_minutes;
    }

    public void setJob_minutes(Integer job_minutes) {
        this.job_minutes = job_minutes;
    }

    public LocalDateTime getCreate_time() {
        return create_time;
    }

    /**
     * Accepts null, which clears a time that was set before.
     */
    public void setCreate_time(LocalDateTime create_time) {
        this.create_time = create_time;
    }
}
