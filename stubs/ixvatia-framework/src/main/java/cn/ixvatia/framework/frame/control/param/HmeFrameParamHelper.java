/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.frame.control.param;

import cn.ixvatia.data.frame.mapper.IHmeFrameParamMapper;
import cn.ixvatia.framework.helper.core.HmeSpringHelper;

/** Reads the framework's system parameters. */
public class HmeFrameParamHelper {

    public static HmeFrameParamHelper create() {
        return new HmeFrameParamHelper();
    }

    /** Every system parameter, ordered by name. */
    public Object getParam() {
        return HmeSpringHelper.getBean(IHmeFrameParamMapper.class).all("param_name");
    }
}
