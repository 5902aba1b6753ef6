/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.core;

import cn.ixvatia.framework.helper.core.HmeSpringHelper;
import cn.ixvatia.framework.web.context.HmeWebAppParamerter;

import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.env.Environment;

/**
 * Takes the framework's settings from the app's settings before the context starts (so they hold
 * when servlet listeners run): HmeAppParamerter.AppName from ixvatia.app-name (default
 * spring.application.name), HmeWebAppParamerter.AutoLoginWithAdmin from
 * ixvatia.web.auto-login-with-admin (default false); and hands the context to HmeSpringHelper.
 */
public class HmeFrameInitializer implements ApplicationContextInitializer<ConfigurableApplicationContext> {

    @Override
    public void initialize(ConfigurableApplicationContext context) {
        Environment env = context.getEnvironment();
        HmeAppParamerter.AppName = env.getProperty("ixvatia.app-name", env.getProperty("spring.application.name", ""));
        HmeWebAppParamerter.AutoLoginWithAdmin = env.getProperty("ixvatia.web.auto-login-with-admin", Boolean.class, false);
        HmeSpringHelper.setApplicationContext(context);
    }
}
