/*
 * Returns the current operator from the web session; when asked to check and none is found, it
 * either loads the operator with id 1 or throws a login timeout.
 */
package cn.obmetia.cas.idsse.dsds.helper;

import cn.ixvatia.data.frame.mapper.IHmeFrameOptrMapper;
import cn.ixvatia.data.frame.model.HmeFrameOptr;
import cn.ixvatia.framework.frame.helper.HmeWebHelper;
import cn.ixvatia.framework.helper.core.HmeSpringHelper;
import cn.ixvatia.framework.web.context.HmeWebAppParamerter;
import cn.ixvatia.framework.web.exception.LoginTimeoutException;

public class DSDSWebHelper
{

	/**
	 * 获得当前会话用户的基本信息。
	 * 
	 * @param check
	 *            如果session中获取不到数据，是否需要抛出异常
	 * 
	 * @return 用户的对象封装。
	 */
	public static HmeFrameOptr getFrameOptr(boolean check)
	{
		HmeFrameOptr optr = null;
		try
		{
			// Any exception while reading the session leaves optr null, so the check below decides
			// the outcome.
			optr = (HmeFrameOptr) HmeWebHelper.getSession().getAttribute("HmeSessionName_OptrName");

		} catch (Exception e)
		{

		}

		if (check && optr == null)
		{
			if (HmeWebAppParamerter.AutoLoginWithAdmin)
			{
				IHmeFrameOptrMapper mapper = HmeSpringHelper.getBean(IHmeFrameOptrMapper.class);
				optr = mapper.find(1);
				// Storing the loaded operator in the session lets later calls find it without
				// querying the mapper.
				HmeWebHelper.getSession().setAttribute("HmeSessionName_OptrName", optr);
			} else
			{
				throw new LoginTimeoutException();
			}
		}
		return optr;
	}

}
