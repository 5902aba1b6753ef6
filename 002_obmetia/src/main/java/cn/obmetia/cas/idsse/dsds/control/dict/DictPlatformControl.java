/*
 * Handles AJAX requests under dict/platform for platform dictionary entries. Reads come from
 * IDictPlatformMapper, either paged by group and query or as the whole table. Writes go to
 * DictPlatformService after a DSDSWebHelper.getFrameOptr(true) call. Every handler answers with an
 * HmeAjax holding the page, the list, the edited platform, or nothing for a delete.
 */
package cn.obmetia.cas.idsse.dsds.control.dict;

import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.ixvatia.framework.jdbc.entity.OrderBy;
import cn.ixvatia.framework.jdbc.entity.OrderByType;
import cn.ixvatia.framework.jdbc.entity.Pageable;
import cn.obmetia.cas.idsse.dsds.helper.DSDSWebHelper;
import cn.obmetia.cas.idsse.dsds.service.dict.DictPlatformService;
import cn.obmetia.data.cas.idsse.dsds.mapper.dict.IDictPlatformMapper;
import cn.obmetia.data.cas.idsse.dsds.model.dict.DictPlatform;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 控制器 &nbsp;-&nbsp; 字典 &nbsp;-&nbsp; 平台
 *
 */
@RestController
@RequestMapping("dict/platform")
public class DictPlatformControl extends HmeAjaxControl {

	@Autowired private IDictPlatformMapper mPlatform;
	@Autowired private DictPlatformService sPlatform;
	
	/**
	 * 平台列表 - 分页
	 */
	@RequestMapping("page.htm")
	public HmeAjax page(Integer group, Integer limit, Integer start, String query, String order, String type) {
		// Sorting defaults to platform_order DESC, applied separately to column and direction. For
		// example, order=platform_name with no type sorts by platform_name DESC.
		order = HmeStringHelper.hasValue(order) ? order : "platform_order";
		type = HmeStringHelper.hasValue(type) ? type : "DESC";
		// start is passed before limit, the opposite of the order in which the request parameters
		// are declared.
		Pageable page = mPlatform.platformWithPage(group, start, limit, query, order, type);
		return new HmeAjax(page);
	}
	
	/**
	 * 平台列表 - 全部
	 */
	@RequestMapping("all.htm")
	public HmeAjax all() {
		return new HmeAjax(mPlatform.allByOrder(new OrderBy[]{OrderBy.of("platform_order", OrderByType.DESC)}));
	}
	
	/**
	 * 编辑平台
	 * @param platform 传入实体
	 */
	@RequestMapping("edit.htm")
	public HmeAjax edit (DictPlatform platform) {
		DSDSWebHelper.getFrameOptr(true);
		sPlatform.editPlatform(platform);
		return new HmeAjax(platform);
	}
	
	/**
	 * 删除平台
	 * @param tsy_id 平台唯一ID
	 */
	@RequestMapping("delete.htm")
	public HmeAjax delete(int tsy_id) {
		// The return value is ignored. Because this is called first, deletePlatform runs only if
		// it completes without throwing.
		DSDSWebHelper.getFrameOptr(true);
		sPlatform.deletePlatform(tsy_id);
		return new HmeAjax();
	}
	
}
