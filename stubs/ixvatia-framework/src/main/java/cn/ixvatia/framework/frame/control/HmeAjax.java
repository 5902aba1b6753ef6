/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.frame.control;

import java.util.Map;

/** The JSON answer of every Ajax call: the data, an optional map, a success flag and a message. */
public class HmeAjax {

    private boolean success = true;
    private String message;
    private Object data;
    private Map<String, Object> map;

    public HmeAjax() {
    }

    public HmeAjax(Object data) {
        this.data = data;
    }

    /** An error answer with the given message. */
    public static HmeAjax error(String message) {
        HmeAjax ajax = new HmeAjax();
        ajax.setSuccess(false);
        ajax.setMessage(message);
        return ajax;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
