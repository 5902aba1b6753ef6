/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.helper.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Log helpers. */
public class HmeLogHelper {

    private static final Logger LOG = LoggerFactory.getLogger(HmeLogHelper.class);

    public static void info(String message) {
        LOG.info(message);
    }
}
