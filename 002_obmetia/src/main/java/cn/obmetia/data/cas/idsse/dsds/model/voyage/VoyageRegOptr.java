/*
 * Links one operator id to one voyage id through plain accessors; the test's grant route adds such
 * links for an operator, and its clear route leaves none.
 */
package cn.obmetia.data.cas.idsse.dsds.model.voyage;

//航次-操作员授权实体
public class VoyageRegOptr {

    private Integer tsy_id;

    private Integer voyage_id;

    private Integer optr_id;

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

    public Integer getOptr_id() {
        return optr_id;
    }

    public void setOptr_id(Integer optr_id) {
        this.optr_id = optr_id;
    }
}
