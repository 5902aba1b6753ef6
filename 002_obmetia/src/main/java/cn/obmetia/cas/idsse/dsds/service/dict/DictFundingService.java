/*
 * Saves and deletes funding organisation records. editFunding looks up rows sharing funding_name
 * and refuses a name held by a different record; it then updates when tsy_id is set, or inserts
 * when it is not.
 */
package cn.obmetia.cas.idsse.dsds.service.dict;

import cn.ixvatia.framework.exception.BusinessException;
import cn.ixvatia.framework.frame.helper.HmeFrameAssertHelper;
import cn.obmetia.data.cas.idsse.dsds.mapper.dict.IDictFundingMapper;
import cn.obmetia.data.cas.idsse.dsds.model.dict.DictFunding;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DictFundingService
{

	@Autowired
	private IDictFundingMapper mFunding;

	public void editFunding(DictFunding funding)
	{
		HmeFrameAssertHelper.isNotEmpty(funding.getFunding_name(), "资助机构名称不允许为空！");
		List<DictFunding> list = this.mFunding.listByColumn("funding_name", funding.getFunding_name());
		if (funding.getTsy_id() != null)
		{
			// Only the first matching row is checked. If its tsy_id is 3 and this one is 5, then 3
			// - 5 = -2, so the update is refused.
			if (list.size() > 0 && (0 != list.get(0).getTsy_id().intValue() - funding.getTsy_id().intValue())) { throw new BusinessException("资助机构名称【" + funding.getFunding_name() + "】已经存在，请检查！"); }
			this.mFunding.update(funding);
		} else
		{
			// A new record is rejected if any row already uses this name.
			HmeFrameAssertHelper.isEmpty(list, "资助机构名称【" + funding.getFunding_name() + "】已经存在，请检查！");
			funding.setCreate_time(LocalDateTime.now());
			this.mFunding.insert(funding);
		}
	}

	public void deleteFunding(int funding_id)
	{
		this.mFunding.delete(funding_id);
	}

}
