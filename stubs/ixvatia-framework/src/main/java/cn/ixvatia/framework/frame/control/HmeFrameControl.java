/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.frame.control;

import cn.ixvatia.data.frame.mapper.IHmeFrameOptrMapper;
import cn.ixvatia.data.frame.model.HmeFrameOptr;
import cn.ixvatia.framework.frame.helper.HmeWebHelper;
import cn.ixvatia.framework.helper.core.HmeSpringHelper;
import cn.ixvatia.framework.web.context.HmeWebAppParamerter;
import cn.ixvatia.framework.web.exception.LoginTimeoutException;

/** Base of the controllers that need the signed-in operator. */
public class HmeFrameControl extends HmeAjaxControl {

    /** Session key under which the signed-in operator is kept. */
    public static final String SessionOptrName = "HmeSessionName_OptrName";

    /**
     * The operator of this session. With none, operator 1 is signed in when AutoLoginWithAdmin is
     * on; otherwise LoginTimeoutException is thrown.
     */
    public HmeFrameOptr getFrameOptr() {
        HmeFrameOptr optr = (HmeFrameOptr) HmeWebHelper.getSession().getAttribute(SessionOptrName);
        if (optr == null) {
            if (!HmeWebAppParamerter.AutoLoginWithAdmin) {
                throw new LoginTimeoutException();
            }
            optr = HmeSpringHelper.getBean(IHmeFrameOptrMapper.class).find(1);
            if (optr == null) {
                throw new LoginTimeoutException();
            }
            HmeWebHelper.getSession().setAttribute(SessionOptrName, optr);
        }
        return optr;
    }
}
