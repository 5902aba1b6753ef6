/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.frame.helper;

import cn.ixvatia.framework.exception.BusinessException;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;

import java.util.List;

/** Checks that throw a BusinessException with the given message when they fail. */
public class HmeFrameAssertHelper {

    public static void isNotNull(Object value) {
        isNotNull(value, "参数不能为空！");
    }

    public static void isNotNull(Object value, String message) {
        if (value == null) {
            throw new BusinessException(message);
        }
    }

    /** The text must hold more than blanks. */
    public static void isNotEmpty(String value, String message) {
        if (HmeStringHelper.isEmpty(value)) {
            throw new BusinessException(message);
        }
    }

    /** The list must be empty (or null). */
    public static void isEmpty(List<?> list, String message) {
        if (list != null && !list.isEmpty()) {
            throw new BusinessException(message);
        }
    }

    /** The list must hold at least one element. */
    public static void hasValue(List<?> list, String message) {
        if (list == null || list.isEmpty()) {
            throw new BusinessException(message);
        }
    }
}
