/*
 * Servlet context listener whose startup hook compares the configured application name with
 * RescueServer and returns at once when they differ; the shutdown hook does nothing.
 */
package cn.obmetia.cas.idsse.rescue.control;

import cn.ixvatia.framework.core.HmeAppParamerter;

import jakarta.servlet.ServletContextEvent;
import jakarta.servlet.ServletContextListener;

/**
 * 初始化监听器
 *
 */
public class RescueInitializeListener implements ServletContextListener {

    @Override
    public void contextInitialized(ServletContextEvent sc) {
        if (HmeAppParamerter.AppName.equals("RescueServer") == false) {
            return;
        }
    }

    @Override
    public void contextDestroyed(ServletContextEvent sc) {
    }
}
