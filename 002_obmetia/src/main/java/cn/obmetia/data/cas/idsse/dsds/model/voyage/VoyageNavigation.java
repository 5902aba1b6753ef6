/*
 * Holds one navigation fix of a voyage, with longitude and latitude as text and the fix time as
 * LocalDateTime, behind plain accessors. The test uploads fixes as lines of longitude, latitude
 * and time, and reads the latitude back as text such as 20.0.
 */
package cn.obmetia.data.cas.idsse.dsds.model.voyage;

import java.time.LocalDateTime;

//航次导航点实体
public class VoyageNavigation {

    private Integer tsy_id;

    private Integer voyage_id;

    /**
     * Because this is text, an uploaded 120.0 comes back as 120.0.
     */
    private String nav_lon;

    private String nav_lat;

    private LocalDateTime nav_time;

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

    public String getNav_lon() {
        return nav_lon;
    }

    public void setNav_lon(String nav_lon) {
        this.nav_lon = nav_lon;
    }

    public String getNav_lat() {
        return nav_lat;
    }

    public void setNav_lat(String nav_lat) {
        this.nav_lat = nav_lat;
    }

    public LocalDateTime getNav_time() {
        return nav_time;
    }

    public void setNav_time(LocalDateTime nav_time) {
        this.nav_time = nav_time;
    }
}
