/*
 * Handles AJAX requests under dict/data for dictionary data records. Paged and full lists are read
 * directly from IDictDataMapper. Edits and deletes go through DictDataService after
 * DSDSWebHelper.getFrameOptr(true) is called. Each handler wraps its result in an HmeAjax: the
 * page, the list, the edited entity, or nothing.
 */
package cn.obmetia.cas.idsse.dsds.control.dict;

import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.ixvatia.framework.jdbc.entity.OrderBy;
import cn.ixvatia.framework.jdbc.entity.OrderByType;
import cn.ixvatia.framework.jdbc.entity.Pageable;
import cn.obmetia.cas.idsse.dsds.helper.DSDSWebHelper;
import cn.obmetia.cas.idsse.dsds.service.dict.DictDataService;
import cn.obmetia.data.cas.idsse.dsds.mapper.dict.IDictDataMapper;
import cn.obmetia.data.cas.idsse.dsds.model.dict.DictData;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 控制器 &nbsp;-&nbsp; 字典 &nbsp;-&nbsp; 数据
 *
 */
@RestController
@RequestMapping("dict/data")
public class DictDataControl extends HmeAjaxControl {

	@Autowired private IDictDataMapper mData;
	@Autowired private DictDataService sData;
	
	/**
	 * 数据列表 - 分页
	 */
	@RequestMapping("page.htm")
	public HmeAjax page(Integer group, Integer limit, Integer start, String query, String order, String type) {
		// A missing or blank sort column and direction fall back to data_order DESC, so a bare
		// request lists the highest order values first.
		order = HmeStringHelper.hasValue(order) ? order : "data_order";
		type = HmeStringHelper.hasValue(type) ? type : "DESC";
		// The mapper takes start before limit, the reverse of this method's parameter order.
		Pageable page = mData.dataWithPage(group, start, limit, query, order, type);
		return new HmeAjax(page);
	}
	
	/**
	 * 数据列表 - 全部
	 */
	@RequestMapping("all.htm")
	public HmeAjax all() {
		return new HmeAjax(mData.allByOrder(new OrderBy[]{OrderBy.of("data_order", OrderByType.DESC)}));
	}
	
	/**
	 * 编辑数据
	 * @param data 传入实体
	 */
	@RequestMapping("edit.htm")
	public HmeAjax edit (DictData data) {
		// The return value is discarded. The call comes before editData, so if it throws, no write
		// happens.
		DSDSWebHelper.getFrameOptr(true);
		sData.editData(data);
		return new HmeAjax(data);
	}
	
	/**
	 * 删除记录
	 * @param tsy_id 记录唯一ID
	 */
	@RequestMapping("delete.htm")
	public HmeAjax delete(int tsy_id) {
		DSDSWebHelper.getFrameOptr(true);
		sData.deleteData(tsy_id);
		return new HmeAjax();
	}
	
}
