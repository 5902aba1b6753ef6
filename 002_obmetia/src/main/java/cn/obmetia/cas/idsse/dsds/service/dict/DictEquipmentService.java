/*
 * Saves and deletes equipment type records, rejecting any name already held by another record.
 * editEquipment chooses update when tsy_id is present, otherwise insert, after looking up rows
 * with the same equipment_name.
 */
package cn.obmetia.cas.idsse.dsds.service.dict;

import cn.ixvatia.framework.exception.BusinessException;
import cn.ixvatia.framework.frame.helper.HmeFrameAssertHelper;
import cn.obmetia.data.cas.idsse.dsds.mapper.dict.IDictEquipmentMapper;
import cn.obmetia.data.cas.idsse.dsds.model.dict.DictEquipment;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DictEquipmentService
{

	@Autowired
	private IDictEquipmentMapper mEquipment;

	public void editEquipment(DictEquipment equipment)
	{
		HmeFrameAssertHelper.isNotEmpty(equipment.getEquipment_name(), "设备类型名称不允许为空！");
		List<DictEquipment> list = this.mEquipment.listByColumn("equipment_name", equipment.getEquipment_name());
		if (equipment.getTsy_id() != null)
		{
			// A difference of zero means the matching row is this record itself. For example,
			// tsy_id 4 against 4 passes, and 4 against 6 throws.
			if (list.size() > 0 && (0 != list.get(0).getTsy_id().intValue() - equipment.getTsy_id().intValue())) { throw new BusinessException("设备类型名称【" + equipment.getEquipment_name() + "】已经存在，请检查！"); }
			this.mEquipment.update(equipment);
		} else
		{
			HmeFrameAssertHelper.isEmpty(list, "设备类型名称【" + equipment.getEquipment_name() + "】已经存在，请检查！");
			// create_time is set here only on the insert path.
			equipment.setCreate_time(LocalDateTime.now());
			this.mEquipment.insert(equipment);
		}
	}

	public void deleteEquipment(int equipment_id)
	{
		this.mEquipment.delete(equipment_id);
	}

}
