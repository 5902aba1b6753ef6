/*
 * Handles AJAX requests under dict/unit/share for data-hosting unit entries. IDictUnitShareMapper
 * serves the paged list, and no unpaged list is offered. Edits and deletes call
 * DSDSWebHelper.getFrameOptr(true) and then DictUnitShareService. Every reply is an HmeAjax
 * carrying the page, the edited unit, or nothing.
 */
package cn.obmetia.cas.idsse.dsds.control.dict;

import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.ixvatia.framework.jdbc.entity.Pageable;
import cn.obmetia.cas.idsse.dsds.helper.DSDSWebHelper;
import cn.obmetia.cas.idsse.dsds.service.dict.DictUnitShareService;
import cn.obmetia.data.cas.idsse.dsds.mapper.dict.IDictUnitShareMapper;
import cn.obmetia.data.cas.idsse.dsds.model.dict.DictUnitShare;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 控制器 &nbsp;-&nbsp; 字典 &nbsp;-&nbsp; 数据依托单位
 *
 */
@RestController
@RequestMapping("dict/unit/share")
public class DictUnitShareControl extends HmeAjaxControl {

	@Autowired private IDictUnitShareMapper mUnitShare;
	@Autowired private DictUnitShareService sUnitShare;
	
	/**
	 * 数据依托单位列表 - 分页
	 */
	@RequestMapping("page.htm")
	public HmeAjax page(Integer group, Integer limit, Integer start, String query, String order, String type) {
		// unit_name is used when no sort column is given. No default direction is applied, so type
		// is forwarded as received, possibly null.
		order = HmeStringHelper.hasValue(order) ? order : "unit_name";
		// Argument order here is group, start, limit, which differs from the request parameter
		// order of group, limit, start.
		Pageable page = mUnitShare.shareWithPage(group, start, limit, query, order, type);
		return new HmeAjax(page);
	}
	
	/**
	 * 编辑数据依托单位
	 * @param share 传入实体
	 */
	@RequestMapping("edit.htm")
	public HmeAjax edit (DictUnitShare share) {
		DSDSWebHelper.getFrameOptr(true);
		sUnitShare.editUnitShare(share);
		return new HmeAjax(share);
	}
	
	/**
	 * 删除数据依托单位
	 * @param tsy_id 数据依托单位唯一ID
	 */
	@RequestMapping("delete.htm")
	public HmeAjax delete(int tsy_id) {
		// Called before deleteUnitShare with its result discarded. If it throws, the delete is
		// skipped.
		DSDSWebHelper.getFrameOptr(true);
		sUnitShare.deleteUnitShare(tsy_id);
		return new HmeAjax();
	}
	
}
