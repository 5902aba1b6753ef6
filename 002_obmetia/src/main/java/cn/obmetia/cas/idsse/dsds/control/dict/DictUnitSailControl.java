/*
 * Handles AJAX requests under dict/unit/sail for supervising-unit entries. A paged list is read
 * from IDictUnitSailMapper, and there is no unpaged list endpoint. Edit and delete call
 * DSDSWebHelper.getFrameOptr(true) and then DictUnitSailService. Responses are HmeAjax-wrapped:
 * the page, the submitted unit after editing, or an empty body after deleting.
 */
package cn.obmetia.cas.idsse.dsds.control.dict;

import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.ixvatia.framework.jdbc.entity.Pageable;
import cn.obmetia.cas.idsse.dsds.helper.DSDSWebHelper;
import cn.obmetia.cas.idsse.dsds.service.dict.DictUnitSailService;
import cn.obmetia.data.cas.idsse.dsds.mapper.dict.IDictUnitSailMapper;
import cn.obmetia.data.cas.idsse.dsds.model.dict.DictUnitSail;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 控制器 &nbsp;-&nbsp; 字典 &nbsp;-&nbsp; 主管单位
 *
 */
@RestController
@RequestMapping("dict/unit/sail")
public class DictUnitSailControl extends HmeAjaxControl {

	@Autowired private IDictUnitSailMapper mUnitSail;
	@Autowired private DictUnitSailService sUnitSail;
	
	/**
	 * 单位（主管）列表 - 分页
	 */
	@RequestMapping("page.htm")
	public HmeAjax page(Integer group, Integer limit, Integer start, String query, String order, String type) {
		// Only the sort column has a default, unit_name. type reaches the mapper exactly as sent,
		// which may be null or empty.
		order = HmeStringHelper.hasValue(order) ? order : "unit_name";
		// The mapper receives start ahead of limit, swapped from this method's parameter list.
		Pageable page = mUnitSail.sailWithPage(group, start, limit, query, order, type);
		return new HmeAjax(page);
	}
	
	/**
	 * 编辑单位（主管）
	 * @param sail 传入实体
	 */
	@RequestMapping("edit.htm")
	public HmeAjax edit (DictUnitSail sail) {
		// Its result is unused. It runs before editUnitSail, so a throw here leaves the record
		// unchanged.
		DSDSWebHelper.getFrameOptr(true);
		sUnitSail.editUnitSail(sail);
		return new HmeAjax(sail);
	}
	
	/**
	 * 删除单位（主管）
	 * @param tsy_id 单位（主管）唯一ID
	 */
	@RequestMapping("delete.htm")
	public HmeAjax delete(int tsy_id) {
		DSDSWebHelper.getFrameOptr(true);
		sUnitSail.deleteUnitSail(tsy_id);
		return new HmeAjax();
	}
	
}
