/*
 * Holds one line record of a dataset as plain mutable values, with a get and set pair per field
 * and no checks; any field may be null, and related fields are not kept in step. By JavaBeans
 * naming each property is spelled like its field, such as sample_name.
 */
package cn.obmetia.data.cas.idsse.dsds.model.sample;

import java.time.LocalDateTime;

//测线实体
public class SampleLine {

    private Integer tsy_id;

    /**
     * dataset_id and dataset_name are stored separately; changing one never updates the other.
     */
    private Integer dataset_id;

    private String dataset_name;

    /**
     * sample_seq is text, so sorting by it as text puts 10 before 9 unless the values are padded,
     * as in 09 and 10.
     */
    private String sample_seq;

    private String sample_name;

    private String line_sn;

    /**
     * line_deep and the coordinates below are text and need parsing before any arithmetic.
     */
    private String line_deep;

    private String start_lon;

    private String start_lat;

    /**
     * Start and end times are LocalDateTime without a zone; nothing here checks that end_time is
     * not before start_time.
     */
    private LocalDateTime start_time;

    private String end_lon;

    private String end_lat;

    private LocalDateTime end_time;

    /**
     * conver_width and conver_area are Integers set independently; nothing here computes the area
     * from the width, so the two may disagree.
     */
    private Integer conver_width;

    private Integer conver_area;

    private String funding_org;

    private String publish_rule;

    /**
     * sample_status is free text; the class accepts any value, null included.
     */
    private String sample_status;

    private String sample_remark;

    /**
     * Tag name and tag value are two separate strings; nothing here requires one to be set when
     * the other is.
     */
    private String sample_tag_name;

    private String sample_tag_value;

    /**
     * Only the name of a track file is held; this class does not open it.
     */
    private String track_file_name;

    /**
     * Stays null unless a caller or a mapper sets it.
     */
    private LocalDateTime create_time;

    /**
     * Getters hand back the held references; String and LocalDateTime are immutable, so callers
     * cannot alter this object through them.
     */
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

    public String getLine_sn() {
        return line_sn;
    }

    public void setLine_sn(String line_sn) {
        this.line_sn = line_sn;
    }

    public String getLine_deep() {
        return line_deep;
    }

    public void setLine_deep(String line_deep) {
        this.line_deep = line_deep;
    }

    public String getStart_lon() {
        return start_lon;
    }

    public void setStart_lon(String start_lon) {
        this.start_lon = start_lon;
    }

    public String getStart_lat() {
        return start_lat;
    }

    public void setStart_lat(String start_lat) {
        this.start_lat = start_lat;
    }

    public LocalDateTime getStart_time() {
        return start_time;
    }

    public void setStart_time(LocalDateTime start_time) {
        this.start_time = start_time;
    }

    public String getEnd_lon() {
        return end_lon;
    }

    public void setEnd_lon(String end_lon) {
        this.end_lon = end_lon;
    }

    public String getEnd_lat() {
        return end_lat;
    }

    public void setEnd_lat(String end_lat) {
        this.end_lat = end_lat;
    }

    public LocalDateTime getEnd_time() {
        return end_time;
    }

    public void setEnd_time(LocalDateTime end_time) {
        this.end_time = end_time;
    }

    public Integer getConver_width() {
        return conver_width;
    }

    public void setConver_width(Integer conver_width) {
        this.conver_width = conver_width;
    }

    public Integer getConver_area() {
        return conver_area;
    }

    public void setConver_area(Integer conver_area) {
        this.conver_area = conver_area;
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

    public String getSample_status() {
        return sample_status;
    }

    public void setSample_status(String sample_status) {
        this.sample_status = sample_status;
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

    public String getTrack_file_name() {
        return track_file_name;
    }

    public void setTrack_file_name(String track_file_name) {
        this.track_file_name = track_file_name;
    }

    public LocalDateTime getCreate_time() {
        return create_time;
    }

    public void setCreate_time(LocalDateTime create_time) {
        this.create_time = create_time;
    }
}
