/*
 * Spring REST endpoints under sample/station that page, list, fetch, edit and delete sample
 * station records, reading through ISampleStationMapper and writing through SampleStationService.
 * Paging and listing fall back to ordering by sample_name descending when no order or direction is
 * given, while edit and delete go through the service rather than the mapper.
 */
package cn.obmetia.cas.idsse.dsds.control.sample;

import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.ixvatia.framework.jdbc.entity.OrderBy;
import cn.ixvatia.framework.jdbc.entity.Pageable;
import cn.ixvatia.framework.jdbc.helper.HmeSQLHelper;
import cn.obmetia.cas.idsse.dsds.control.DSDSControl;
import cn.obmetia.cas.idsse.dsds.helper.DSDSWebHelper;
import cn.obmetia.cas.idsse.dsds.service.sample.SampleStationService;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleStationMapper;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleStation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("sample/station")
@CrossOrigin
public class SampleStationControl extends DSDSControl {

    @Autowired
    private ISampleStationMapper mStation;

    @Autowired
    private SampleStationService sStation;

    @RequestMapping("page.htm")
    public HmeAjax page(Integer group, Integer limit, Integer start, String query, String order, String type) {
        // Blank or null order and direction fall back to sample_name DESC; list below applies the
        // same defaults through isEmpty.
        order = HmeStringHelper.hasValue(order) ? order : "sample_name";
        type = HmeStringHelper.hasValue(type) ? type : "DESC";
        // The five column names after the direction go to makePageSqlQuery together with the
        // free-text query, and the mapper then pages the result with group, start and limit.
        Pageable page = mStation.page(group, start, limit, HmeSQLHelper.makePageSqlQuery(query, order, type, "sample_name", "funding_org", "sample_tag_name", "sample_tag_value", "sample_remark"));

        return new HmeAjax(page);
    }

    @RequestMapping("list.htm")
    public HmeAjax list(int dataset_id, String order, String type) {
        if (HmeStringHelper.isEmpty(order)) {
            order = "sample_name";
        }
        if (HmeStringHelper.isEmpty(type)) {
            type = "DESC";
        }
        return new HmeAjax(mStation.listByColumnWithOrder("dataset_id", dataset_id, OrderBy.of(order, type)));
    }

    @RequestMapping("edit.htm")
    public HmeAjax edit(int dataset_id, SampleStation station) {
        // The service gets the dataset id and the current operator along with the bound station,
        // and the reply returns that same station object.
        sStation.editStation(dataset_id, station, this.getFrameOptr());
        return new HmeAjax(station);
    }

    @RequestMapping("find.htm")
    public HmeAjax find(int tsy_id) {
        return new HmeAjax(mStation.find(tsy_id));
    }

    @RequestMapping("delete.htm")
    public HmeAjax delete(int tsy_id) {
        DSDSWebHelper.getFrameOptr(true);

        sStation.deleteStation(tsy_id);
        return new HmeAjax();
    }
}
