/*
 * Holds one voyage registration as plain fields with getters and setters. Derived values such as
 * the day count, mileage and status are only stored here, not computed. Dates use LocalDate, and
 * the status and creation times use LocalDateTime. DSDSServerTest checks these fields through the
 * voyage edit, upload, info and list routes.
 */
package cn.obmetia.data.cas.idsse.dsds.model.voyage;

import java.time.LocalDate;
import java.time.LocalDateTime;

//航次登记实体
public class VoyageReg {

    private Integer tsy_id;

    /**
     * The test requires this name to be non-empty and unique: a blank name, or one already used by
     * another voyage, is rejected.
     */
    private String voyage_name;

    private String ship_name;

    /**
     * Held as status text; an imported sheet row whose secrecy column says 是 reads back as Active.
     */
    private String serect_status;

    private String voyage_remark;

    /**
     * The test's edit route rejects an end date earlier than this start date.
     */
    private LocalDate voyage_start_date;

    private LocalDate voyage_end_date;

    /**
     * The end date minus the start date in days, without counting both ends: the 1st to the 11th
     * gives 10, and the 1st to the 21st gives 20.
     */
    private Integer voyage_days;

    /**
     * Whole nautical miles along the uploaded navigation track: the haversine distance in metres,
     * divided by 1852 and truncated, so one degree of latitude gives 60.
     */
    private Integer voyage_mileage;

    private String voyage_officer;

    private String funding_org;

    private String funding_code;

    /**
     * A newly registered voyage reads Plan.
     */
    private String voyage_status;

    private LocalDateTime voyage_status_time;

    /**
     * Set to the uploaded navigation file's name, for example nav.txt.
     */
    private String navigation_file_name;

    private LocalDateTime create_time;

    public Integer getTsy_id() {
        return tsy_id;
    }

    public void setTsy_id(Integer tsy_id) {
        this.tsy_id = tsy_id;
    }

    public String getVoyage_name() {
        return voyage_name;
    }

    public void setVoyage_name(String voyage_name) {
        this.voyage_name = voyage_name;
    }

    public String getShip_name() {
        return ship_name;
    }

    public void setShip_name(String ship_name) {
        this.ship_name = ship_name;
    }

    public String getSerect_status() {
        return serect_status;
    }

    public void setSerect_status(String serect_status) {
        this.serect_status = serect_status;
    }

    public String getVoyage_remark() {
        return voyage_remark;
    }

    public void setVoyage_remark(String voyage_remark) {
        this.voyage_remark = voyage_remark;
    }

    public LocalDate getVoyage_start_date() {
        return voyage_start_date;
    }

    public void setVoyage_start_date(LocalDate voyage_start_date) {
        this.voyage_start_date = voyage_start_date;
    }

    public LocalDate getVoyage_end_date() {
        return voyage_end_date;
    }

    public void setVoyage_end_date(LocalDate voyage_end_date) {
        this.voyage_end_date = voyage_end_date;
    }

    public Integer getVoyage_days() {
        return voyage_days;
    }

    public void setVoyage_days(Integer voyage_days) {
        this.voyage_days = voyage_days;
    }

    public Integer getVoyage_mileage() {
        return voyage_mileage;
    }

    public void setVoyage_mileage(Integer voyage_mileage) {
        this.voyage_mileage = voyage_mileage;
    }

    public String getVoyage_officer() {
        return voyage_officer;
    }

    public void setVoyage_officer(String voyage_officer) {
        this.voyage_officer = voyage_officer;
    }

    public String getFunding_org() {
        return funding_org;
    }

    public void setFunding_org(String funding_org) {
        this.funding_org = funding_org;
    }

    public String getFunding_code() {
        return funding_code;
    }

    public void setFunding_code(String funding_code) {
        this.funding_code = funding_code;
    }

    public String getVoyage_status() {
        return voyage_status;
    }

    public void setVoyage_status(String voyage_status) {
        this.voyage_status = voyage_status;
    }

    public LocalDateTime getVoyage_status_time() {
        return voyage_status_time;
    }

    public void setVoyage_status_time(LocalDateTime voyage_status_time) {
        this.voyage_status_time = voyage_status_time;
    }

    public String getNavigation_file_name() {
        return navigation_file_name;
    }

    public void setNavigation_file_name(String navigation_file_name) {
        this.navigation_file_name = navigation_file_name;
    }

    public LocalDateTime getCreate_time() {
        return create_time;
    }

    public void setCreate_time(LocalDateTime create_time) {
        this.create_time = create_time;
    }
}
