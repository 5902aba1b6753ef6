package cn.obmetia.cas.idsse.dsds.constant;

/**
 * 航次作业类型
 * 
 *
 */
public class VoyageJobType {

	/**
	 * 测线作业
	 */
	public static final String Line = "测线作业";
	
	/**
	 * 站位作业
	 */
	public static final String Station = "站位作业";
	
}
