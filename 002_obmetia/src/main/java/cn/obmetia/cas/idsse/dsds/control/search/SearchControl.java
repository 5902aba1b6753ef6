/*
 * Search endpoints over voyages and sample datasets. page and result build a SQL filter string
 * from the request: page matches one search type by text or by a list of ids, and result adds
 * exact-match filters from SearchParam on top of an optional text match. Both then run the same
 * two queries through IVoyageRegMapper.pageBySql, returning either datasets with a file count or
 * the voyages that own matching datasets. mult instead hands the search type and SearchParam to
 * one of four mapper searchWithPage methods. Every text value put into SQL first goes through
 * escapeSql.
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

    @Autowired
    private IVoyageRegMapper mVoyage;
    @Autowired
    private IDictPlatformMapper mPlatform;
    @Autowired
    private IDictEquipmentMapper mEquipment;
    @Autowired
    private IDictDataMapper mData;

    /**
     * 初始组合查询
     */
    @RequestMapping("page.htm")
    public HmeAjax page(Integer group, Integer limit, Integer start, String search_type, String order, String type, String return_type, String search_value, Integer[] ids) {
        // Each branch appends an AND clause, so the empty start means an unknown or null
        // search_type adds no filter at all.
        String where = "";
        // Null becomes an empty string here, so a text branch with no value builds like
        // concat('%','','%') and matches every non-null column value.
        search_value = escapeSql(search_value == null ? "" : search_value);
        if ("航次名称".equals(search_type)) {
            // A non-empty ids array replaces the text match with an id list, e.g. ids {3, 7} gives
            // and voyage_id in(3,7); search_value is then ignored for this type.
            if (ids != null && ids.length >= 1) {
                where += " and voyage_id in(" + HmeCollectionHelper.join(ids, ",") + ") ";
            } else {
                where += " and t.voyage_name like concat('%','" + search_value + "','%') ";
            }
        } else if ("平台类型".equals(search_type)) {
            if (ids != null && ids.length >= 1) {
                where += " and platform_id in(" + HmeCollectionHelper.join(ids, ",") + ") ";
            } else {
                where += " and (platform_type like concat('%','" + search_value + "','%') or platform_alias like concat('%','" + search_value + "','%')) ";
            }
        } else if ("平台名称".equals(search_type)) {
            where += " and platform_name like concat('%','" + search_value + "','%') ";
        } else if ("设备类型".equals(search_type)) {
            if (ids != null && ids.length >= 1) {
                where += " and equipment_id in(" + HmeCollectionHelper.join(ids, ",") + ") ";
            } else {
                where += " and (equipment_type like concat('%','" + search_value + "','%') or equipment_alias like concat('%','" + search_value + "','%')) ";
            }
        } else if ("数据集名称".equals(search_type)) {
            where += " and (dataset_name like concat('%','" + search_value + "','%')) ";
        } else if ("数据样品类型".equals(search_type)) {
            if (ids != null && ids.length >= 1) {
                where += " and data_id in(" + HmeCollectionHelper.join(ids, ",") + ") ";
            } else {
                where += " and (data_type like concat('%','" + search_value + "','%') or data_alias like concat('%','" + search_value + "','%')) ";
            }
        } else if ("航次首席".equals(search_type)) {
            where += " and voyage_officer like concat('%','" + search_value + "','%') ";
        }

        // Only the exact return_type 数据样品集 yields dataset rows; any other value, null included,
        // yields voyage rows.
        if ("数据样品集".equals(return_type)) {
            // Each dataset row gains file_total, a per-dataset count taken from sample_line and
            // sample_station, left-joined so datasets with no rows there still appear; the filter
            // applies to the dataset joined with its voyage, newest create_time first.
            String sql = "select t.* " +
                    "from (select file_total,d.* " +
                    "from sample_dataset d " +
                    "\tleft join (" +
                    "\tselect dataset_id,count(1) file_total from sample_line group by dataset_id " +
                    "\tunion select dataset_id,count(1) file_total from sample_station group by dataset_id " +
                    "\t) l" +
                    "\ton d.tsy_id=l.dataset_id) t,voyage_reg y where y.tsy_id=t.voyage_id " + where + " order by t.create_time desc";
            return new HmeAjax(mVoyage.pageBySql(group, start, limit, sql));
        } else {

            // Voyages are returned once each, chosen by whether any of their datasets pass the
            // filter, and sorted by their own create_time, newest first.
            String sql = "select t.* from voyage_reg t where tsy_id in (select distinct t.voyage_id from sample_dataset t,voyage_reg y where y.tsy_id=t.voyage_id  " + where + ") order by t.create_time desc";
            return new HmeAjax(mVoyage.pageBySql(group, start, limit, sql));
        }

    }

    @RequestMapping("mult.htm")
    public HmeAjax mult(String search_type, Integer group, Integer limit, Integer start, String order, String type, SearchParam param) {
        // The operator may be null, and the checks below then pass null role and operator ids;
        // only the voyage search receives these ids.
        HmeFrameOptr optr = DSDSWebHelper.getFrameOptr(false);
        if ("航次名称".equals(search_type)) {
            return new HmeAjax(mVoyage.searchWithPage(group, start, limit, search_type, order, type, optr == null ? null : optr.getRole_id(), optr == null ? null : optr.getOptr_id(), param));
        } else if ("平台类型".equals(search_type)) {
            return new HmeAjax(mPlatform.searchWithPage(group, start, limit, search_type, order, type, param));
        } else if ("设备类型".equals(search_type)) {
            return new HmeAjax(mEquipment.searchWithPage(group, start, limit, search_type, order, type, param));
        } else if ("数据样品类型".equals(search_type)) {
            return new HmeAjax(mData.searchWithPage(group, start, limit, search_type, order, type, param));
        }

        // A search_type matching none of the four values gets an empty reply rather than an error.
        return new HmeAjax();
    }

    @RequestMapping("result.htm")
    public HmeAjax result(Integer group, Integer limit, Integer start, String order, String type, String return_type, String search_type, String search_value, SearchParam param) {
        String where = "";
        // Unlike page, null stays null here, and the hasValue check below then skips the text
        // match entirely.
        search_value = escapeSql(search_value);
        // Exact-match filters from four SearchParam fields are ANDed together, each escaped; e.g.
        // a platform_type of a'b becomes and platform_type ='a''b'.
        if (HmeStringHelper.hasValue(param.getVoyage_name())) {
            where += " and t.voyage_name ='" + escapeSql(param.getVoyage_name()) + "' ";
        }
        if (HmeStringHelper.hasValue(param.getPlatform_type())) {
            where += " and platform_type ='" + escapeSql(param.getPlatform_type()) + "' ";
        }
        if (HmeStringHelper.hasValue(param.getEquipment_type())) {
            where += " and equipment_type ='" + escapeSql(param.getEquipment_type()) + "' ";
        }
        if (HmeStringHelper.hasValue(param.getData_type())) {
            where += " and data_type ='" + escapeSql(param.getData_type()) + "' ";
        }

        // The text match uses the same per-type clauses as page, but with no id-list option, and
        // is added after the exact-match filters.
        if (HmeStringHelper.hasValue(search_value)) {
            if ("航次名称".equals(search_type)) {
                where += " and t.voyage_name like concat('%','" + search_value + "','%') ";
            } else if ("平台类型".equals(search_type)) {
                where += " and (platform_type like concat('%','" + search_value + "','%') or platform_alias like concat('%','" + search_value + "','%')) ";
            } else if ("平台名称".equals(search_type)) {
                where += " and platform_name like concat('%','" + search_value + "','%') ";
            } else if ("设备类型".equals(search_type)) {
                where += " and (equipment_type like concat('%','" + search_value + "','%') or equipment_alias like concat('%','" + search_value + "','%')) ";
            } else if ("数据集名称".equals(search_type)) {
                where += " and (dataset_name like concat('%','" + search_value + "','%')) ";
            } else if ("数据样品类型".equals(search_type)) {
                where += " and (data_type like concat('%','" + search_value + "','%') or data_alias like concat('%','" + search_value + "','%')) ";
            } else if ("航次首席".equals(search_type)) {
                where += " and voyage_officer like concat('%','" + search_value + "','%') ";
            }
        }

        // Runs the same two queries as page, so return_type and the fixed newest-first ordering
        // behave the same way in both endpoints.
        if ("数据样品集".equals(return_type)) {
            String sql = "select t.* " +
                    "from (select file_total,d.* " +
                    "from sample_dataset d " +
                    "left join (" +
                    "\tselect dataset_id,count(1) file_total from sample_line group by dataset_id " +
                    "union select dataset_id,count(1) file_total from sample_station group by dataset_id " +
                    ") l " +
                    "on d.tsy_id=l.dataset_id) t,voyage_reg y where y.tsy_id=t.voyage_id " + where + " order by t.create_time desc";
            return new HmeAjax(mVoyage.pageBySql(group, start, limit, sql));
        } else {

            String sql = "select t.* from voyage_reg t where tsy_id in (select distinct t.voyage_id from sample_dataset t,voyage_reg y where y.tsy_id=t.voyage_id  " + where + ") order by t.create_time desc";
            return new HmeAjax(mVoyage.pageBySql(group, start, limit, sql));
        }

    }

    /**
     * Escapes a value for use inside a single-quoted SQL string literal.
     */
    private static String escapeSql(String value) {
        // Null passes through unchanged so result can still test the value with hasValue.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, then single quotes; e.g. a'b\c becomes a''b\\c.
        return value.replace("\\", "\\\\").replace("'", "''");
    }
}
