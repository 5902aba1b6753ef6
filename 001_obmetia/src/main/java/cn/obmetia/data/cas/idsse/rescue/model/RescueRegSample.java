/*
 * Holds one record of the RESCUE_REG_SAMPLE table, keyed by TSY_ID, as plain fields with paired
 * getters and setters. The rescue_id field has the same Integer type as the tsy_id field of
 * RescueReg. Voyage, dataset and sample each appear as an id beside a name. No accessor checks or
 * links values, so an id and its name can disagree if they are set separately.
 */
package cn.obmetia.data.cas.idsse.rescue.model;

import cn.ixvatia.framework.jdbc.core.HmeTable;

import java.time.LocalDateTime;

@HmeTable(name = "RESCUE_REG_SAMPLE", key = "TSY_ID")
public class RescueRegSample {

    private Integer tsy_id;
    private Integer rescue_id;
    private Integer voyage_id;
    private String voyage_name;
    private Integer dataset_id;
    private String dataset_name;
    private Integer sample_id;
    private String sample_name;
    /**
     * conver_area and voyage_mileage are Integer, so fractional values cannot be stored; a caller
     * holding 12.7 must round or truncate it before setting.
     */
    private Integer conver_area;
    /**
     * This class does not fill in create_time; it stays null until setCreate_time is called.
     */
    private LocalDateTime create_time;
    private Integer voyage_mileage;
    /**
     * diving_sn is a String, unlike the Integer id fields above it.
     */
    private String diving_sn;

    public Integer getTsy_id() {
        return tsy_id;
    }

    public void setTsy_id(Integer tsy_id) {
        this.tsy_id = tsy_id;
    }

    public Integer getRescue_id() {
        return rescue_id;
    }

    public void setRescue_id(Integer rescue_id) {
        this.rescue_id = rescue_id;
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

    public Integer getDataset_id() {
        return dataset_id;
    }

    public void setDataset_id(Integer dataset_id) {
        this.dataset_id = dataset_id;
    }

    public String getDataset_name() {
        return dataset_name;
    }

    public void setDataset_name(String dataset_name) {
        this.dataset_name = dataset_name;
    }

    public Integer getSample_id() {
        return sample_id;
    }

    public void setSample_id(Integer sample_id) {
        this.sample_id = sample_id;
    }

    public String getSample_name() {
        return sample_name;
    }

    public void setSample_name(String sample_name) {
        this.sample_name = sample_name;
    }

    public Integer getConver_area() {
        return conver_area;
    }

    public void setConver_area(Integer conver_area) {
        this.conver_area = conver_area;
    }

    public LocalDateTime getCreate_time() {
        return create_time;
    }

    public void setCreate_time(LocalDateTime create_time) {
        this.create_time = create_time;
    }

    public Integer getVoyage_mileage() {
        return voyage_mileage;
    }

    public void setVoyage_mileage(Integer voyage_mileage) {
        this.voyage_mileage = voyage_mileage;
    }

    public String getDiving_sn() {
        return diving_sn;
    }

    public void setDiving_sn(String diving_sn) {
        this.diving_sn = diving_sn;
    }
}
