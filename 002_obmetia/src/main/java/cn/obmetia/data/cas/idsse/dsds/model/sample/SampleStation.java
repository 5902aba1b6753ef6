/*
 * Holds one station sample row as plain private fields behind paired getters and setters, with no
 * checks, defaults or derived values, so every field stays null until it is set. Position and
 * depth are kept as text, while the two timestamps use LocalDateTime. The station routes in
 * DSDSServerTest return JSON rows under these same field names.
 */
package cn.obmetia.data.cas.idsse.dsds.model.sample;

import java.time.LocalDateTime;

//站位实体
public class SampleStation {

    /**
     * Key that the station edit, find and delete routes take to address a stored row; an edit sent
     * without it adds a new row instead.
     */
    private Integer tsy_id;

    private Integer dataset_id;

    private String dataset_name;

    /**
     * Two-digit text counter within the dataset, such as 01 and then 02 for the first two
     * stations, so the leading zero is kept.
     */
    private String sample_seq;

    /**
     * Dataset name plus an underscore and the sequence: a dataset named V-ST_ST01_MB_ROC gives
     * V-ST_ST01_MB_ROC_01 for its first station.
     */
    private String sample_name;

    /**
     * Text rather than a number: after an Excel import, 120.5 comes back as 120.5000, with four
     * decimals.
     */
    private String sampling_lon;

    private String sampling_lat;

    private String sampling_deep;

    /**
     * Filled from form text that puts a space between the date and a time with seconds.
     */
    private LocalDateTime sampling_time;

    private String funding_org;

    private String publish_rule;

    private String sample_remark;

    private String sample_tag_name;

    private String sample_tag_value;

    private LocalDateTime create_time;

    public Integer getTsy_id() {
        return tsy_id;
    }

    public void setTsy_id(Integer tsy_id) {
        this.tsy_id = tsy_id;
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

    public String getSample_seq() {
        return sample_seq;
    }

    public void setSample_seq(String sample_seq) {
        this.sample_seq = sample_seq;
    }

    public String getSample_name() {
        return sample_name;
    }

    public void setSample_name(String sample_name) {
        this.sample_name = sample_name;
    }

    public String getSampling_lon() {
        return sampling_lon;
    }

    public void setSampling_lon(String sampling_lon) {
        this.sampling_lon = sampling_lon;
    }

    public String getSampling_lat() {
        return sampling_lat;
    }

    public void setSampling_lat(String sampling_lat) {
        this.sampling_lat = sampling_lat;
    }

    public String getSampling_deep() {
        return sampling_deep;
    }

    public void setSampling_deep(String sampling_deep) {
        this.sampling_deep = sampling_deep;
    }

    public LocalDateTime getSampling_time() {
        return sampling_time;
    }

    public void setSampling_time(LocalDateTime sampling_time) {
        this.sampling_time = sampling_time;
    }

    public String getFunding_org() {
        return funding_org;
    }

    public void setFunding_org(String funding_org) {
        this.funding_org = funding_org;
    }

    public String getPublish_rule() {
        return publish_rule;
    }

    public void setPublish_rule(String publish_rule) {
        this.publish_rule = publish_rule;
    }

    public String getSample_remark() {
        return sample_remark;
    }

    public void setSample_remark(String sample_remark) {
        this.sample_remark = sample_remark;
    }

    public String getSample_tag_name() {
        return sample_tag_name;
    }

    public void setSample_tag_name(String sample_tag_name) {
        this.sample_tag_name = sample_tag_name;
    }

    public String getSample_tag_value() {
        return sample_tag_value;
    }

    public void setSample_tag_value(String sample_tag_value) {
        this.sample_tag_value = sample_tag_value;
    }

    public LocalDateTime getCreate_time() {
        return create_time;
    }

    public void setCreate_time(LocalDateTime create_time) {
        this.create_time = create_time;
    }
}
