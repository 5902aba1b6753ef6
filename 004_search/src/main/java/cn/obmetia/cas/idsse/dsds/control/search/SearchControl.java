/*
 * A Spring REST controller under "search" that turns request parameters into SQL query text, runs
 * it as a paged query through the voyage mapper's pageBySql, and wraps each result in HmeAjax.
 * page.htm and result.htm append " and ..." clauses to a shared where fragment. They then pick one
 * of two queries: a dataset query that carries per-dataset file counts, or a voyage query limited
 * to voyages that have matching datasets. mult.htm instead passes the search to one of four
 * mappers, chosen by search type. escapeSql runs on free-text and param values before they are
 * placed inside quoted SQL literals.
 */
package cn.obmetia.cas.idsse.dsds.control.search;

import cn.ixvatia.data.frame.model.HmeFrameOptr;
import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.ixvatia.framework.helper.lang.HmeCollectionHelper;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.obmetia.cas.idsse.dsds.helper.DSDSWebHelper;
import cn.obmetia.data.cas.idsse.dsds.mapper.dict.IDictDataMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.dict.IDictEquipmentMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.dict.IDictPlatformMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.voyage.IVoyageRegMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController 
@RequestMapping("search") 
@CrossOrigin
public class SearchControl extends HmeAjaxControl {

	
	/**
	 * Runs every raw SQL page in this class, including the dataset result queries, and also
	 * handles the "航次名称" search in mult.
	 */
	@Autowired
	private IVoyageRegMapper mVoyage ;
	
	@Autowired
	private IDictPlatformMapper mPlatform ;
	
	@Autowired
	private IDictEquipmentMapper mEquipment ;
	
	@Autowired
	private IDictDataMapper mData ;
	
	/**
	 * Uses exactly one search_type to build the filter, and group, start and limit go straight to
	 * pageBySql. If search_type matches no branch, where stays empty and the query is filtered
	 * only by the dataset-to-voyage join.
	 */
	@RequestMapping("page.htm")
	public HmeAjax page (Integer group,Integer limit,Integer start,
			String search_type,String order,String type,String return_type,String search_value,Integer[] ids) {
		String sql = "" ;
		String where="";
		// A null search_value becomes an empty string, so a like pattern turns into
		// concat('%','','%'), which is '%%' and matches any non-null column value.
		search_value = search_value==null ? "" : escapeSql(search_value);
		// 判断搜索类型 
		if("航次名称".equals(search_type)) {
			// Non-empty ids take priority over search_value for this type and the three similar
			// ones below. For example, ids {3,7} give " and voyage_id in(3,7) ".
			if(ids!=null && ids.length>=1) {
				where += " and voyage_id in("+HmeCollectionHelper.join(ids, ",")+") ";
			}else {
				where += " and t.voyage_name like concat('%','"+search_value+"','%') ";				
			}
		}else if("平台类型".equals(search_type)) {
			if(ids!=null && ids.length>=1) {
				where += " and platform_id in("+HmeCollectionHelper.join(ids, ",")+") ";
			}else {
				where += " and (platform_type like concat('%','"+search_value+"','%') or platform_alias like concat('%','"+search_value+"','%')) ";				
			}
		}else if("平台名称".equals(search_type)) {
			where +=" and platform_name like concat('%','"+search_value+"','%') ";
		}else if("设备类型".equals(search_type)) {
			if(ids!=null && ids.length>=1) {
				where += " and equipment_id in("+HmeCollectionHelper.join(ids, ",")+") ";
			}else {
				where += " and (equipment_type like concat('%','"+search_value+"','%') or equipment_alias like concat('%','"+search_value+"','%')) ";				
			}
		}else if("数据集名称".equals(search_type)) {
			where +=" and (dataset_name like concat('%','"+search_value+"','%')) ";
		}else if("数据样品类型".equals(search_type)) {
			if(ids!=null && ids.length>=1) {
				where += " and data_id in("+HmeCollectionHelper.join(ids, ",")+") ";
			}else {
				where += " and (data_type like concat('%','"+search_value+"','%') or data_alias like concat('%','"+search_value+"','%')) ";				
			}
		}else if("航次首席".equals(search_type)) {
			where +=" and voyage_officer like concat('%','"+search_value+"','%') ";
		}
		// Only the exact string "数据样品集" returns dataset rows; any other return_type, including
		// null, returns voyage rows.
		if("数据样品集".equals(return_type)) {
			// The derived table left-joins each sample_dataset row to a file_total counted per
			// dataset_id from sample_line and from sample_station, so a dataset with no lines or
			// stations still appears with a null file_total.
			sql = "select t.* from (select file_total,d.* from sample_dataset d "
					+ "	left join ("
					+ "	select dataset_id,count(1) file_total from sample_line group by dataset_id "
					+ "	union select dataset_id,count(1) file_total from sample_station group by dataset_id "
					+ "	) l"
					+ "	on d.tsy_id=l.dataset_id) t,voyage_reg y where y.tsy_id=t.voyage_id "+where+" order by t.create_time desc";
			// This branch returns early, so the shared return at the end runs only for the voyage
			// query.
			return new HmeAjax(mVoyage.pageBySql(group, start, limit, sql));
		}else {
			//航次
			sql = "select t.* from voyage_reg t where tsy_id in (select distinct t.voyage_id from sample_dataset t,voyage_reg y where y.tsy_id=t.voyage_id  "+where+") order by t.create_time desc";
		}
		return new HmeAjax(mVoyage.pageBySql(group, start, limit, sql));
	}
	
	
	
	
	/**
	 * Sends the search to the mapper for search_type. Only the voyage search gets the operator's
	 * role and id, and each is null when no operator is returned. Any other search_type yields an
	 * empty HmeAjax.
	 */
	@RequestMapping("mult.htm")
	public HmeAjax mult (String search_type,Integer group,Integer limit,Integer start,String order,String type,SearchParam param) {
		HmeFrameOptr optr = DSDSWebHelper.getFrameOptr(false);
		if("航次名称".equals(search_type)) {
			return new HmeAjax(mVoyage.searchWithPage(group, start, limit, search_type, order, type, optr==null?null:optr.getRole_id(),optr==null?null:optr.getOptr_id(), param));
		}else if("平台类型".equals(search_type)) {
			return new HmeAjax(mPlatform.searchWithPage(group, start, limit, search_type, order, type, param));
		}else if("设备类型".equals(search_type)) {
			return new HmeAjax(mEquipment.searchWithPage(group, start, limit, search_type, order, type, param));
		}else if("数据样品类型".equals(search_type)) {
			return new HmeAjax(mData.searchWithPage(group, start, limit, search_type, order, type, param));
		}
		return new HmeAjax();
	}
	
	
	/**
	 * Combines exact-match filters from param with one fuzzy filter on search_value.
	 * dataset_search records whether any filter uses a dataset-level column, which decides the
	 * form of the voyage query. param is dereferenced without a check, so it must not be null.
	 */
	@RequestMapping("result.htm")
	public HmeAjax result (Integer group,Integer limit,Integer start,String order,String type,String return_type,
			String search_type,String search_value,SearchParam param) {
		String sql = "" ;
		String where="";
		search_value = escapeSql(search_value);
		// 判断搜索类型 
		boolean dataset_search = false;
		// This filter leaves dataset_search false, so a voyage-name-only search can use the plain
		// voyage_reg query, where t is voyage_reg.
		if(HmeStringHelper.hasValue(param.getVoyage_name())) {//航次名称
			where+=" and t.voyage_name ='"+escapeSql(param.getVoyage_name())+"' ";
		}
		if(HmeStringHelper.hasValue(param.getPlatform_type())) {//平台类型
			where+=" and platform_type ='"+escapeSql(param.getPlatform_type())+"' ";
			// Setting the flag makes the voyage branch use the subquery over sample_dataset joined
			// with voyage_reg instead of filtering voyage_reg alone.
			dataset_search=true;
		}
		if(HmeStringHelper.hasValue(param.getEquipment_type())) {//设备类型
			where+=" and equipment_type ='"+escapeSql(param.getEquipment_type())+"' ";
			dataset_search=true;
		}
		if(HmeStringHelper.hasValue(param.getData_type())) {//数据样品类型
			where+=" and data_type ='"+escapeSql(param.getData_type())+"' ";
			dataset_search=true;
		}
		if(HmeStringHelper.hasValue(search_value)) {
			if("航次名称".equals(search_type)) {
				where+=" and t.voyage_name like concat('%','"+search_value+"','%') ";
			}else if("平台类型".equals(search_type)) {
				where+=" and (platform_type like concat('%','"+search_value+"','%') or platform_alias like concat('%','"+search_value+"','%')) ";	
				dataset_search=true;
			}else if("平台名称".equals(search_type)) {
				where+=" and platform_name like concat('%','"+search_value+"','%') ";
				dataset_search=true;
			}else if("设备类型".equals(search_type)) {
				where+=" and (equipment_type like concat('%','"+search_value+"','%') or equipment_alias like concat('%','"+search_value+"','%')) ";				
				dataset_search=true;
			}else if("数据集名称".equals(search_type)) {
				where+=" and (dataset_name like concat('%','"+search_value+"','%')) ";
				dataset_search=true;
			}else if("数据样品类型".equals(search_type)) {
				where+=" and (data_type like concat('%','"+search_value+"','%') or data_alias like concat('%','"+search_value+"','%')) ";				
				dataset_search=true;
			}else if("航次首席".equals(search_type)) {
				where+=" and voyage_officer like concat('%','"+search_value+"','%') ";
			}
		}
		if("数据样品集".equals(return_type)) {//数据样品集搜索
			sql = "select t.* from (select file_total,d.* from sample_dataset d "
						+ "left join ("
						+ "	select dataset_id,count(1) file_total from sample_line group by dataset_id "
						+ "union select dataset_id,count(1) file_total from sample_station group by dataset_id "
						+ ") l"
						+ " on d.tsy_id=l.dataset_id) t,voyage_reg y where y.tsy_id=t.voyage_id "+where+" order by t.create_time desc";
			return new HmeAjax(mVoyage.pageBySql(group, start, limit, sql));
		}else {//航次
			// "1=1" lets every where fragment begin with " and". For example, a param with only
			// platform_type set turns dataset_search on, so this plain query is replaced by the
			// subquery form.
			sql = "select t.* from voyage_reg t where 1=1"+where+" order by t.create_time desc";
			if(dataset_search) {
				sql="select t.* from voyage_reg t where tsy_id in (select distinct t.voyage_id from sample_dataset t,voyage_reg y where y.tsy_id=t.voyage_id  "+where+") order by t.create_time desc";
			}
		}
		return new HmeAjax(mVoyage.pageBySql(group, start, limit, sql));
	}
	
	// 转义字符串字面量中的反斜杠和单引号，防止拼接SQL时被注入
	private static String escapeSql(String value) {
		if(value==null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
}
