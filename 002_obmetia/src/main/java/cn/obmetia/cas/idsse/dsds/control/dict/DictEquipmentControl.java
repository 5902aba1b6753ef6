/*
 * Handles AJAX requests under dict/equipment for equipment dictionary entries. Both list handlers
 * read straight from IDictEquipmentMapper. Edit and delete first call
 * DSDSWebHelper.getFrameOptr(true) and then pass the work to DictEquipmentService. Results go back
 * wrapped in HmeAjax: a Pageable, the full list, the submitted entity after editing, or an empty
 * response after deleting.
 */
package cn.obmetia.cas.idsse.dsds.control.dict;

import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.ixvatia.framework.jdbc.entity.OrderBy;
import cn.ixvatia.framework.jdbc.entity.OrderByType;
import cn.ixvatia.framework.jdbc.entity.Pageable;
import cn.obmetia.cas.idsse.dsds.helper.DSDSWebHelper;
import cn.obmetia.cas.idsse.dsds.service.dict.DictEquipmentService;
import cn.obmetia.data.cas.idsse.dsds.mapper.dict.IDictEquipmentMapper;
import cn.obmetia.data.cas.idsse.dsds.model.dict.DictEquipment;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 控制器 &nbsp;-&nbsp; 字典 &nbsp;-&nbsp; 设备
 *
 */
@RestController
@RequestMapping("dict/equipment")
public class DictEquipmentControl extends HmeAjaxControl {

	@Autowired private IDictEquipmentMapper mEquipment;
	@Autowired private DictEquipmentService sEquipment;
	
	/**
	 * 设备列表 - 分页
	 */
	@RequestMapping("page.htm")
	public HmeAjax page(Integer group, Integer limit, Integer start, String query, String order, String type) {
		// When order or type has no value, the defaults equipment_order and DESC are used, e.g. a
		// request with only group and limit sorts descending by equipment_order.
		order = HmeStringHelper.hasValue(order) ? order : "equipment_order";
		type = HmeStringHelper.hasValue(type) ? type : "DESC";
		// Arguments are passed as start then limit, swapped relative to the request parameters.
		Pageable page = mEquipment.equipmentWithPage(group, start, limit, query, order, type);
		return new HmeAjax(page);
	}
	
	/**
	 * 设备列表 - 全部
	 */
	@RequestMapping("all.htm")
	public HmeAjax all() {
		// The unpaged list always uses equipment_order DESC, matching the paged default.
		return new HmeAjax(mEquipment.allByOrder(new OrderBy[]{OrderBy.of("equipment_order", OrderByType.DESC)}));
	}
	
	/**
	 * 编辑设备
	 * @param equipment 传入实体
	 */
	@RequestMapping("edit.htm")
	public HmeAjax edit (DictEquipment equipment) {
		// This runs before editEquipment and its result is ignored. An exception here stops the
		// edit.
		DSDSWebHelper.getFrameOptr(true);
		sEquipment.editEquipment(equipment);
		return new HmeAjax(equipment);
	}
	
	/**
	 * 删除设备
	 * @param tsy_id 设备唯一ID
	 */
	@RequestMapping("delete.htm")
	public HmeAjax delete(int tsy_id) {
		DSDSWebHelper.getFrameOptr(true);
		sEquipment.deleteEquipment(tsy_id);
		return new HmeAjax();
	}
	
}
