/*
 * Wraps a single Integer tsy_id, null until set, with one getter and setter.
 */
package cn.obmetia.data.cas.idsse.dsds.model.sample;

//站位轨迹点实体
public class SampleStationTrack {

    private Integer tsy_id;

    public Integer getTsy_id() {
        return tsy_id;
    }

    public void setTsy_id(Integer tsy_id) {
        this.tsy_id = tsy_id;
    }
}
