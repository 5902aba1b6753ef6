/*
 * Saves and deletes data sample type records while keeping data_name unique. A record with a
 * tsy_id is updated and one without is inserted with the current time.
 */
package cn.obmetia.cas.idsse.dsds.service.dict;

import cn.ixvatia.framework.exception.BusinessException;
import cn.ixvatia.framework.frame.helper.HmeFrameAssertHelper;
import cn.obmetia.data.cas.idsse.dsds.mapper.dict.IDictDataMapper;
import cn.obmetia.data.cas.idsse.dsds.model.dict.DictData;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DictDataService
{

	@Autowired
	private IDictDataMapper mData;

	public void editData(DictData data)
	{
		HmeFrameAssertHelper.isNotEmpty(data.getData_name(), "数据样本类型名称不允许为空！");
		List<DictData> list = this.mData.listByColumn("data_name", data.getData_name());
		if (data.getTsy_id() != null)
		{
			// Only the first row with this name is compared. For example, if that row has tsy_id
			// 7, editing record 7 gives 0 and updates, while editing record 9 gives -2 and throws.
			if (list.size() > 0 && (0 != list.get(0).getTsy_id().intValue() - data.getTsy_id().intValue())) { throw new BusinessException("数据样本类型名称【" + data.getData_name() + "】已经存在，请检查！"); }
			this.mData.update(data);
		} else
		{
			HmeFrameAssertHelper.isEmpty(list, "数据样本类型名称【" + data.getData_name() + "】已经存在，请检查！");
			data.setCreate_time(LocalDateTime.now());
			this.mData.insert(data);
		}
	}

	public void deleteData(int data_id)
	{
		// Deletes by id with no name or existence check.
		this.mData.delete(data_id);
	}

}
