/*
 * Handles AJAX requests under dict/funding for funding dictionary entries. Listing queries
 * IDictFundingMapper directly, with paging or without. Changes are routed through
 * DictFundingService once DSDSWebHelper.getFrameOptr(true) has been called. The edit handler
 * returns the same funding object it passed to the service, so any fields the service sets on it
 * appear in the response.
 */
package cn.obmetia.cas.idsse.dsds.control.dict;

import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.ixvatia.framework.jdbc.entity.OrderBy;
import cn.ixvatia.framework.jdbc.entity.OrderByType;
import cn.ixvatia.framework.jdbc.entity.Pageable;
import cn.obmetia.cas.idsse.dsds.helper.DSDSWebHelper;
import cn.obmetia.cas.idsse.dsds.service.dict.DictFundingService;
import cn.obmetia.data.cas.idsse.dsds.mapper.dict.IDictFundingMapper;
import cn.obmetia.data.cas.idsse.dsds.model.dict.DictFunding;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 控制器 &nbsp;-&nbsp; 字典 &nbsp;-&nbsp; 经费
 *
 */
@RestController
@RequestMapping("dict/funding")
public class DictFundingControl extends HmeAjaxControl {

	@Autowired private IDictFundingMapper mFunding;
	@Autowired private DictFundingService sFunding;
	
	/**
	 * 经费列表 - 分页
	 */
	@RequestMapping("page.htm")
	public HmeAjax page(Integer group, Integer limit, Integer start, String query, String order, String type) {
		// An absent sort column becomes funding_order and an absent direction becomes DESC. Any
		// value that hasValue accepts is passed through unchanged.
		order = HmeStringHelper.hasValue(order) ? order : "funding_order";
		type = HmeStringHelper.hasValue(type) ? type : "DESC";
		// Note the mapper signature order: group, start, limit, query, order, type.
		Pageable page = mFunding.fundingWithPage(group, start, limit, query, order, type);
		return new HmeAjax(page);
	}
	
	/**
	 * 经费列表 - 全部
	 */
	@RequestMapping("all.htm")
	public HmeAjax all() {
		return new HmeAjax(mFunding.allByOrder(new OrderBy[]{OrderBy.of("funding_order", OrderByType.DESC)}));
	}
	
	/**
	 * 编辑经费
	 * @param funding 传入实体
	 */
	@RequestMapping("edit.htm")
	public HmeAjax edit (DictFunding funding) {
		// The call precedes editFunding and its return is unused. If it throws, the service is
		// never reached.
		DSDSWebHelper.getFrameOptr(true);
		sFunding.editFunding(funding);
		return new HmeAjax(funding);
	}
	
	/**
	 * 删除经费
	 * @param tsy_id 经费唯一ID
	 */
	@RequestMapping("delete.htm")
	public HmeAjax delete(int tsy_id) {
		DSDSWebHelper.getFrameOptr(true);
		sFunding.deleteFunding(tsy_id);
		return new HmeAjax();
	}
	
}
