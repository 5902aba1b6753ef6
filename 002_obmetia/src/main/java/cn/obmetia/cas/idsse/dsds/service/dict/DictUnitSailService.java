/*
 * Saves and deletes participating sailing unit records, keyed for uniqueness on unit_name. Records
 * with a tsy_id are updated, and those without are inserted, after checking rows with the same
 * unit_name.
 */
package cn.obmetia.cas.idsse.dsds.service.dict;

import cn.ixvatia.framework.exception.BusinessException;
import cn.ixvatia.framework.frame.helper.HmeFrameAssertHelper;
import cn.obmetia.data.cas.idsse.dsds.mapper.dict.IDictUnitSailMapper;
import cn.obmetia.data.cas.idsse.dsds.model.dict.DictUnitSail;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DictUnitSailService
{

	@Autowired
	private IDictUnitSailMapper mUnitSail;

	public void editUnitSail(DictUnitSail sail)
	{
		HmeFrameAssertHelper.isNotEmpty(sail.getUnit_name(), "参航单位名称不允许为空！");
		List<DictUnitSail> list = this.mUnitSail.listByColumn("unit_name", sail.getUnit_name());
		if (sail.getTsy_id() != null)
		{
			// Comparing ids lets a record keep its own name. For example, an existing row with id
			// 2 allows editing id 2 but rejects id 8 (2 - 8 = -6).
			if (list.size() > 0 && (0 != list.get(0).getTsy_id().intValue() - sail.getTsy_id().intValue())) { throw new BusinessException("参航单位名称【" + sail.getUnit_name() + "】已经存在，请检查！"); }
			this.mUnitSail.update(sail);
		} else
		{
			// An insert requires that no row at all has this name.
			HmeFrameAssertHelper.isEmpty(list, "参航单位名称【" + sail.getUnit_name() + "】已经存在，请检查！");
			sail.setCreate_time(LocalDateTime.now());
			this.mUnitSail.insert(sail);
		}
	}

	public void deleteUnitSail(int sail_id)
	{
		this.mUnitSail.delete(sail_id);
	}

}
