/*
 * Saves and deletes shared unit records while keeping unit_name unique among them. editUnitShare
 * finds rows by unit_name, then updates when tsy_id is given or inserts with the current time when
 * it is absent.
 */
package cn.obmetia.cas.idsse.dsds.service.dict;

import cn.ixvatia.framework.exception.BusinessException;
import cn.ixvatia.framework.frame.helper.HmeFrameAssertHelper;
import cn.obmetia.data.cas.idsse.dsds.mapper.dict.IDictUnitShareMapper;
import cn.obmetia.data.cas.idsse.dsds.model.dict.DictUnitShare;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DictUnitShareService
{

	@Autowired
	private IDictUnitShareMapper mUnitShare;

	public void editUnitShare(DictUnitShare share)
	{
		HmeFrameAssertHelper.isNotEmpty(share.getUnit_name(), "共享单位名称不允许为空！");
		List<DictUnitShare> list = this.mUnitShare.listByColumn("unit_name", share.getUnit_name());
		if (share.getTsy_id() != null)
		{
			// Just the first listed row is compared. If that row has id 10, editing id 10 gives 0
			// and proceeds, while id 11 gives -1 and throws.
			if (list.size() > 0 && (0 != list.get(0).getTsy_id().intValue() - share.getTsy_id().intValue())) { throw new BusinessException("共享单位名称【" + share.getUnit_name() + "】已经存在，请检查！"); }
			this.mUnitShare.update(share);
		} else
		{
			// A fresh record passes only when the name lookup returned no rows.
			HmeFrameAssertHelper.isEmpty(list, "共享单位名称【" + share.getUnit_name() + "】已经存在，请检查！");
			share.setCreate_time(LocalDateTime.now());
			this.mUnitShare.insert(share);
		}
	}

	public void deleteUnitShare(int share_id)
	{
		this.mUnitShare.delete(share_id);
	}

}
