/*
 * Holds one track point of a dataset as plain get and set pairs with no checks, tied to the
 * dataset only by the dataset_id value.
 */
package cn.obmetia.data.cas.idsse.dsds.model.sample;

import java.time.LocalDateTime;

//数据样品集-潜次轨迹点实体
public class SampleDatasetTrack {

    private Integer tsy_id;

    private Integer dataset_id;

    /**
     * Longitude and latitude are text and must be parsed by whoever uses them.
     */
    private String track_lon;

    private String track_lat;

    /**
     * A LocalDateTime without a zone, so points from different writers compare correctly only
     * under one shared zone.
     */
    private LocalDateTime track_time;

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

    public String getTrack_lon() {
        return track_lon;
    }

    public void setTrack_lon(String track_lon) {
        this.track_lon = track_lon;
    }

    public String getTrack_lat() {
        return track_lat;
    }

    public void setTrack_lat(String track_lat) {
        this.track_lat = track_lat;
    }

    public LocalDateTime getTrack_time() {
        return track_time;
    }

    public void setTrack_time(LocalDateTime track_time) {
        this.track_time = track_time;
    }
}
