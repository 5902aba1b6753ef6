package cn.obmetia.cas.idsse.dsds.control;

import cn.ixvatia.framework.frame.control.HmeFrameControl;

/**
 * 控制器
 * 
 * DSDS Control
 *
 */
public class DSDSControl extends HmeFrameControl {

	
	
}
