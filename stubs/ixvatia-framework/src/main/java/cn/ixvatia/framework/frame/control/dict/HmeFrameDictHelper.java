/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.frame.control.dict;

import cn.ixvatia.data.frame.mapper.IHmeFrameDictMapper;
import cn.ixvatia.framework.helper.core.HmeSpringHelper;

/** Reads the framework dictionary. */
public class HmeFrameDictHelper {

    public static HmeFrameDictHelper create() {
        return new HmeFrameDictHelper();
    }

    /** Every dictionary entry, ordered by type and order. */
    public Object getArrayDict() {
        return HmeSpringHelper.getBean(IHmeFrameDictMapper.class).all("dict_type", "dict_order", "tsy_id");
    }
}
