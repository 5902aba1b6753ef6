/*
 * Saves and deletes platform type records with unique platform_name values. When tsy_id is present
 * the record is updated, otherwise it is inserted and stamped with the current time, after a
 * lookup by name.
 */
package cn.obmetia.cas.idsse.dsds.service.dict;

import cn.ixvatia.framework.exception.BusinessException;
import cn.ixvatia.framework.frame.helper.HmeFrameAssertHelper;
import cn.obmetia.data.cas.idsse.dsds.mapper.dict.IDictPlatformMapper;
import cn.obmetia.data.cas.idsse.dsds.model.dict.DictPlatform;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DictPlatformService
{

	@Autowired
	private IDictPlatformMapper mPlatform;

	public void editPlatform(DictPlatform platform)
	{
		HmeFrameAssertHelper.isNotEmpty(platform.getPlatform_name(), "平台类型名称不允许为空！");
		List<DictPlatform> list = this.mPlatform.listByColumn("platform_name", platform.getPlatform_name());
		if (platform.getTsy_id() != null)
		{
			// Editing a record under its own name passes because the ids subtract to 0. For
			// example, 12 - 12 is allowed, while 12 - 15 raises the duplicate error.
			if (list.size() > 0 && (0 != list.get(0).getTsy_id().intValue() - platform.getTsy_id().intValue())) { throw new BusinessException("平台类型名称【" + platform.getPlatform_name() + "】已经存在，请检查！"); }
			this.mPlatform.update(platform);
		} else
		{
			HmeFrameAssertHelper.isEmpty(list, "平台类型名称【" + platform.getPlatform_name() + "】已经存在，请检查！");
			// Only new records get create_time, set just before insert.
			platform.setCreate_time(LocalDateTime.now());
			this.mPlatform.insert(platform);
		}
	}

	public void deletePlatform(int platform_id)
	{
		this.mPlatform.delete(platform_id);
	}

}
