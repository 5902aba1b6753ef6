/*
 * Holds one record of the RESCUE_REG table, keyed by TSY_ID, as plain fields with a getter and a
 * setter for each. No method validates, converts or relates values: each accessor only reads or
 * writes its own field, so every field stays null until it is set. Target position, size, weights,
 * depth, price and response day are all kept as String, so any numeric use means parsing them
 * elsewhere, and a value such as "12.5" or "" is stored exactly as given. Only the status time and
 * the fill time use a real date-time type.
 */
package cn.obmetia.data.cas.idsse.rescue.model;

import cn.ixvatia.framework.jdbc.core.HmeTable;

import java.time.LocalDateTime;

/**
 * The key named here, TSY_ID, matches the field tsy_id, which is the only Integer field in the
 * class.
 */
@HmeTable(name = "RESCUE_REG", key = "TSY_ID")
public class RescueReg {

    /**
     * Integer rather than int, so it can be null, a state that a primitive zero could not express.
     */
    private Integer tsy_id;
    /**
     * Status, its time and its note are three independent fields, and setting one never updates
     * the others. A caller that changes the status must also set rescue_status_time itself if the
     * time should follow.
     */
    private String rescue_status;
    private LocalDateTime rescue_status_time;
    private String rescue_status_note;
    private String rescue_type;
    private String rescue_code;
    private String rescue_target_type;
    private String rescue_target_name;
    /**
     * Longitude and latitude are free text, and nothing here checks their range or format, so
     * "200" or "abc" would be kept as it is.
     */
    private String rescue_target_lon;
    private String rescue_target_lat;
    /**
     * Radius and the three dimensions are strings, and this class attaches no unit to them.
     */
    private String rescue_target_radius;
    private String rescue_target_width;
    private String rescue_target_length;
    private String rescue_target_height;
    /**
     * Weights and depth are also plain strings, with no parsing or unit applied here.
     */
    private String rescue_air_weight;
    private String rescue_water_weight;
    private String rescue_water_depth;
    private String rescue_target_price;
    private String rescue_response_level;
    private String rescue_secrecy;
    private String rescue_unit;
    /**
     * Held as a String even though the name refers to days, so a value like "3" must be parsed
     * before any arithmetic.
     */
    private String rescue_response_day;
    /**
     * fill_time, like rescue_status_time, is a LocalDateTime with no zone or offset, so the stored
     * value carries no time zone of its own.
     */
    private LocalDateTime fill_time;
    private String fill_person;
    private String fill_tel;
    private String rescue_note;
    private String fill_note;

    public Integer getTsy_id() {
        return tsy_id;
    }

    /**
     * Replaces the key on this object only; nothing in this class writes it to the table.
     */
    public void setTsy_id(Integer tsy_id) {
        this.tsy_id = tsy_id;
    }

    public String getRescue_status() {
        return rescue_status;
    }

    public void setRescue_status(String rescue_status) {
        this.rescue_status = rescue_status;
    }

    public LocalDateTime getRescue_status_time() {
        return rescue_status_time;
    }

    /**
     * Stores the given time without comparing it to fill_time, so a status time earlier than the
     * fill time is accepted.
     */
    public void setRescue_status_time(LocalDateTime rescue_status_time) {
        this.rescue_status_time = rescue_status_time;
    }

    public String getRescue_status_note() {
        return rescue_status_note;
    }

    public void setRescue_status_note(String rescue_status_note) {
        this.rescue_status_note = rescue_status_note;
    }

    public String getRescue_type() {
        return rescue_type;
    }

    public void setRescue_type(String rescue_type) {
        this.rescue_type = rescue_type;
    }

    public String getRescue_code() {
        return rescue_code;
    }

    public void setRescue_code(String rescue_code) {
        this.rescue_code = rescue_code;
    }

    public String getRescue_target_type() {
        return rescue_target_type;
    }

    public void setRescue_target_type(String rescue_target_type) {
        this.rescue_target_type = rescue_target_type;
    }

    public String getRescue_target_name() {
        return rescue_target_name;
    }

    public void setRescue_target_name(String rescue_target_name) {
        this.rescue_target_name = rescue_target_name;
    }

    public String getRescue_target_lon() {
        return rescue_target_lon;
    }

    public void setRescue_target_lon(String rescue_target_lon) {
        this.rescue_target_lon = rescue_target_lon;
    }

    public String getRescue_target_lat() {
        return rescue_target_lat;
    }

    public void setRescue_target_lat(String rescue_target_lat) {
        this.rescue_target_lat = rescue_target_lat;
    }

    public String getRescue_target_radius() {
        return rescue_target_radius;
    }

    public void setRescue_target_radius(String rescue_target_radius) {
        this.rescue_target_radius = rescue_target_radius;
    }

    public String getRescue_target_width() {
        return rescue_target_width;
    }

    public void setRescue_target_width(String rescue_target_width) {
        this.rescue_target_width = rescue_target_width;
    }

    public String getRescue_target_length() {
        return rescue_target_length;
    }

    public void setRescue_target_length(String rescue_target_length) {
        this.rescue_target_length = rescue_target_length;
    }

    public String getRescue_target_height() {
        return rescue_target_height;
    }

    public void setRescue_target_height(String rescue_target_height) {
        this.rescue_target_height = rescue_target_height;
    }

    public String getRescue_air_weight() {
        return rescue_air_weight;
    }

    public void setRescue_air_weight(String rescue_air_weight) {
        this.rescue_air_weight = rescue_air_weight;
    }

    public String getRescue_water_weight() {
        return rescue_water_weight;
    }

    public void setRescue_water_weight(String rescue_water_weight) {
        this.rescue_water_weight = rescue_water_weight;
    }

    public String getRescue_water_depth() {
        return rescue_water_depth;
    }

    public void setRescue_water_depth(String rescue_water_depth) {
        this.rescue_water_depth = rescue_water_depth;
    }

    public String getRescue_target_price() {
        return rescue_target_price;
    }

    public void setRescue_target_price(String rescue_target_price) {
        this.rescue_target_price = rescue_target_price;
    }

    public String getRescue_response_level() {
        return rescue_response_level;
    }

    public void setRescue_response_level(String rescue_response_level) {
        this.rescue_response_level = rescue_response_level;
    }

    public String getRescue_secrecy() {
        return rescue_secrecy;
    }

    public void setRescue_secrecy(String rescue_secrecy) {
        this.rescue_secrecy = rescue_secrecy;
    }

    public String getRescue_unit() {
        return rescue_unit;
    }

    public void setRescue_unit(String rescue_unit) {
        this.rescue_unit = rescue_unit;
    }

    public String getRescue_response_day() {
        return rescue_response_day;
    }

    public void setRescue_response_day(String rescue_response_day) {
        this.rescue_response_day = rescue_response_day;
    }

    public LocalDateTime getFill_time() {
        return fill_time;
    }

    public void setFill_time(LocalDateTime fill_time) {
        this.fill_time = fill_time;
    }

    public String getFill_person() {
        return fill_person;
    }

    public void setFill_person(String fill_person) {
        this.fill_person = fill_person;
    }

    public String getFill_tel() {
        return fill_tel;
    }

    public void setFill_tel(String fill_tel) {
        this.fill_tel = fill_tel;
    }

    public String getRescue_note() {
        return rescue_note;
    }

    public void setRescue_note(String rescue_note) {
        this.rescue_note = rescue_note;
    }

    public String getFill_note() {
        return fill_note;
    }

    public void setFill_note(String fill_note) {
        this.fill_note = fill_note;
    }
}
