/*
 * Handles sample lines: paged search, per-dataset listing, lookup, edit and delete. Reads go
 * straight to ISampleLineMapper, while edit and delete go through SampleLineService after
 * DSDSWebHelper.getFrameOptr(true) has been called.
 */
package cn.obmetia.cas.idsse.dsds.control.sample;

import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.ixvatia.framework.jdbc.entity.OrderBy;
import cn.ixvatia.framework.jdbc.entity.Pageable;
import cn.ixvatia.framework.jdbc.entity.SqlQuery;
import cn.ixvatia.framework.jdbc.helper.HmeSQLHelper;
import cn.obmetia.cas.idsse.dsds.helper.DSDSWebHelper;
import cn.obmetia.cas.idsse.dsds.service.sample.SampleLineService;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleLineMapper;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleLine;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("sample/line")
@CrossOrigin
public class SampleLineControl extends HmeAjaxControl {
	
	@Autowired
	private ISampleLineMapper mLine;
	@Autowired
	private SampleLineService sLine;
	
	@RequestMapping(value = "page.htm")
	public HmeAjax page(Integer group, Integer limit, Integer start, String query, String order, String type) {
		// Blank sort settings fall back to sample_name DESC.
		order = HmeStringHelper.hasValue(order) ? order : "sample_name";
		type = HmeStringHelper.hasValue(type) ? type : "DESC";
		// makePageSqlQuery builds one SqlQuery from the query text, the sort settings and the five
		// listed column names, and page receives it as a one-element array.
		Pageable page = mLine.page(group, start, limit, new SqlQuery[]{HmeSQLHelper.makePageSqlQuery(query, order, type,
				"sample_name", "funding_org", "sample_tag_name", "sample_tag_value", "sample_remark")});
		return new HmeAjax(page);
	}
	
	@RequestMapping(value = "list.htm")
	public HmeAjax list(int dataset_id, String order, String type) {
		// A missing order or type falls back to sample_name DESC, the same default that page uses.
		if (HmeStringHelper.isEmpty(order)) order = "sample_name";
		if (HmeStringHelper.isEmpty(type)) type = "DESC";
		return new HmeAjax(mLine.listByColumnWithOrder("dataset_id", dataset_id, OrderBy.of(order, type)));
	}
	
	@RequestMapping(value = "edit.htm")
	public HmeAjax edit(int dataset_id, SampleLine line) {
		
		// The operator is resolved before editLine runs, and the line object passed in is
		// returned, so any changes editLine made to it reach the caller.
		sLine.editLine(dataset_id, line, DSDSWebHelper.getFrameOptr(true));
		
		return new HmeAjax(line);
	}
	
	@RequestMapping(value = "find.htm")
	public HmeAjax find(int tsy_id) {
		return new HmeAjax(mLine.find(tsy_id));
	}
	
	@RequestMapping(value = "delete.htm")
	public HmeAjax delete(int tsy_id) {
		// Called ahead of deleteLine with its result unused, so a failure here prevents the
		// delete.
		DSDSWebHelper.getFrameOptr(true);
		
		sLine.deleteLine(tsy_id);
		return new HmeAjax();
	}
	
}
