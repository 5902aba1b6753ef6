/*
 * Directory for rescue attachments; public and not final, so it can be reassigned.
 */
package cn.obmetia.cas.idsse.rescue.helper;

/**
 * 收集应急使用的参数
 *
 */
public class RescueParamHelper {
    public static String RescueFileRoot = "/opt/rescue";
}
