/*
 * Holds one crew member of a voyage as plain text fields plus two Integer keys, with getters and
 * setters only. DSDSServerTest fills these through a member Excel upload or a form keyed by
 * voyage_id, and reads them back from the list, page and download routes.
 */
package cn.obmetia.data.cas.idsse.dsds.model.voyage;

//航次参航人员实体
public class VoyageMember {

    private Integer tsy_id;

    private Integer voyage_id;

    private String member_name;

    private String member_sex;

    /**
     * The birthday is a String, so this bean neither parses nor checks the date text it is given.
     */
    private String member_birthday;

    /**
     * The test shows that a unit named in a member upload then also turns up in the sailing-unit
     * dictionary.
     */
    private String member_unit;

    private String member_dept;

    private String member_remark;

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

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_sex() {
        return member_sex;
    }

    public void setMember_sex(String member_sex) {
        this.member_sex = member_sex;
    }

    public String getMember_birthday() {
        return member_birthday;
    }

    public void setMember_birthday(String member_birthday) {
        this.member_birthday = member_birthday;
    }

    public String getMember_unit() {
        return member_unit;
    }

    public void setMember_unit(String member_unit) {
        this.member_unit = member_unit;
    }

    public String getMember_dept() {
        return member_dept;
    }

    public void setMember_dept(String member_dept) {
        this.member_dept = member_dept;
    }

    public String getMember_remark() {
        return member_remark;
    }

    public void setMember_remark(String member_remark) {
        this.member_remark = member_remark;
    }
}
