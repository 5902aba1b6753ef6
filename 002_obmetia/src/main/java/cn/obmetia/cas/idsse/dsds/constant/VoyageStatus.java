package cn.obmetia.cas.idsse.dsds.constant;

/**
 * 航次状态
 * 
 *
 */
public class VoyageStatus {

	/**
	 * 计划状态
	 */
	public static final String Plan = "Plan";
	
}
