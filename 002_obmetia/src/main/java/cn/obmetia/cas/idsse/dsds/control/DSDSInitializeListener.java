/*
 * Starts a DSDSReportThread on a new thread when the servlet context starts, but only when the
 * application name is DSDSServer.
 */
package cn.obmetia.cas.idsse.dsds.control;

import cn.ixvatia.framework.core.HmeAppParamerter;
import cn.obmetia.cas.idsse.dsds.thread.DSDSReportThread;

import jakarta.servlet.ServletContextEvent;
import jakarta.servlet.ServletContextListener;

/**
 * DSDS 初始化监听器
 * 
 *
 */
public class DSDSInitializeListener implements ServletContextListener {

	@Override
	public void contextInitialized(ServletContextEvent sc) {
		// -- 开启消息线程，仅在DSDSServer工程中执行
		if (HmeAppParamerter.AppName.equals("DSDSServer")) 
			new Thread(new DSDSReportThread()).start();
		
	}

	/**
	 * Does no work on shutdown, and this listener keeps no reference to the report thread it
	 * started.
	 */
	@Override
	public void contextDestroyed(ServletContextEvent sc) {
	}

}
