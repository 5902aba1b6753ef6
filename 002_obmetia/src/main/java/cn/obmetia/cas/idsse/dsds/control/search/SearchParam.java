/*
 * Plain holder for seven optional search criteria, filled from request parameters whose names
 * match the property names, such as voyage_name through setVoyage_name. SearchControl.result reads
 * four of them as exact-match filters, and mult passes the whole object on to the mapper searches.
 */
package cn.obmetia.cas.idsse.dsds.control.search;

public class SearchParam {
    /**
     * Every field starts null, and result adds no filter for a field when hasValue reports no
     * value.
     */
    private String voyage_name;
    private String platform_type;
    private String platform_name;
    private String equipment_type;
    private String data_type;
    private String dataset_name;
    private String voyage_officer;

    public String getVoyage_name() {
        return voyage_name;
    }

    public void setVoyage_name(String voyage_name) {
        this.voyage_name = voyage_name;
    }

    public String getPlatform_type() {
        return platform_type;
    }

    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }

    public String getPlatform_name() {
        return platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public String getEquipment_type() {
        return equipment_type;
    }

    public void setEquipment_type(String equipment_type) {
        this.equipment_type = equipment_type;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getDataset_name() {
        return dataset_name;
    }

    public void setDataset_name(String dataset_name) {
        this.dataset_name = dataset_name;
    }

    public String getVoyage_officer() {
        return voyage_officer;
    }

    public void setVoyage_officer(String voyage_officer) {
        this.voyage_officer = voyage_officer;
    }


}
