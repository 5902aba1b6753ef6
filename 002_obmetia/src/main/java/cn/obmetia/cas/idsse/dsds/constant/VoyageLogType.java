package cn.obmetia.cas.idsse.dsds.constant;

/**
 * 航次日志类型
 * 
 *
 */
public class VoyageLogType {

	/**
	 * 创建航次
	 */
	public static final String Create = "Create";
	
	/**
	 * 导航数据上传
	 */
	public static final String UploadNavigation = "UploadNavigation";
	
	/**
	 * 人员信息上传
	 */
	public static final String UploadMember = "UploadMebmer";
	
}
