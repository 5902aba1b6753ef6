/*
 * Carries a DICT_FUNDING record, keyed by tsy_id per its HmeTable annotation. Besides the key, it
 * has only a name, an English name, a creation time and an order, with no group, alias or remark
 * field unlike DictData.
 */
package cn.obmetia.data.cas.idsse.dsds.model.dict;

import cn.ixvatia.framework.jdbc.core.HmeTable;

import java.time.LocalDateTime;

//科考经费字典
@HmeTable(name = "DICT_FUNDING",key = "tsy_id")
public class DictFunding {

    private Integer tsy_id;
    //经费来源
    private String funding_name;
    //英文名称
    private String funding_eng;

    /**
     * Date and time without zone.
     */
    private LocalDateTime create_time;

    /**
     * Boxed Integer, null until set; unboxing a null value throws NullPointerException.
     */
    private Integer funding_order;


    public Integer getTsy_id() {
        return tsy_id;
    }

    public void setTsy_id(Integer tsy_id) {
        this.tsy_id = tsy_id;
    }

    public String getFunding_name() {
        return funding_name;
    }

    public void setFunding_name(String funding_name) {
        this.funding_name = funding_name;
    }

    public String getFunding_eng() {
        return funding_eng;
    }

    public void setFunding_eng(String funding_eng) {
        this.funding_eng = funding_eng;
    }

    public LocalDateTime getCreate_time() {
        return create_time;
    }

    public void setCreate_time(LocalDateTime create_time) {
        this.create_time = create_time;
    }

    public Integer getFunding_order() {
        return funding_order;
    }

    public void setFunding_order(Integer funding_order) {
        this.funding_order = funding_order;
    }
}
