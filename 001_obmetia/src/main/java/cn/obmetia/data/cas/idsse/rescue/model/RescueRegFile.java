package cn.obmetia.data.cas.idsse.rescue.model;

import cn.ixvatia.framework.jdbc.core.HmeTable;

/**
 * Row of table RESCUE_REG_FILE, keyed by TSY_ID: a file attached to a rescue, stored under
 * RescueParamHelper.RescueFileRoot by its real name.
 */
@HmeTable(name = "RESCUE_REG_FILE", key = "TSY_ID")
public class RescueRegFile {

    private Integer tsy_id;
    private Integer rescue_id;
    /** The length in bytes, as text. */
    private String file_length;
    /** The name the file had when uploaded. */
    private String file_org_name;
    private String file_path;
    /** The name of the stored file. */
    private String file_real_name;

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

    public String getFile_length() {
        return file_length;
    }

    public void setFile_length(String file_length) {
        this.file_length = file_length;
    }

    public String getFile_org_name() {
        return file_org_name;
    }

    public void setFile_org_name(String file_org_name) {
        this.file_org_name = file_org_name;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getFile_real_name() {
        return file_real_name;
    }

    public void setFile_real_name(String file_real_name) {
        this.file_real_name = file_real_name;
    }
}
