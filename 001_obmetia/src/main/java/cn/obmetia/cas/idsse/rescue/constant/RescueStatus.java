/*
 * Three status labels written to a rescue registration's rescue_status field.
 */
package cn.obmetia.cas.idsse.rescue.constant;

/**
 * 应急搜救的状态及定义
 *
 */
public class RescueStatus {
    public static final String Created = "任务已创建";
    public static final String Voyage = "任务进行中";
    public static final String Complete = "任务已完成";
}
