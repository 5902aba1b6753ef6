/*
 * Serves report queries over voyage registrations by forwarding request parameters to three
 * injected mappers and wrapping each result in HmeAjax. main.htm returns a map held statically by
 * DSDSReportThread, so its content is whatever that class last stored rather than a fresh query.
 * The ship endpoints pass the name and the date or year filters straight to the report mapper,
 * except ship/voyage.htm, which builds its own SqlQuery over registrations. The platform endpoints
 * come in four families (total, unit, unit by year, diving), each repeated for three platform
 * types that differ only in the quoted type literal handed to the mapper.
 */
package cn.obmetia.cas.idsse.dsds.control.report;

import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.ixvatia.framework.jdbc.entity.SqlConditionType;
import cn.ixvatia.framework.jdbc.entity.SqlQuery;
import cn.obmetia.cas.idsse.dsds.thread.DSDSReportThread;
import cn.obmetia.data.cas.idsse.dsds.mapper.dict.IDictReportMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.voyage.IVoyageRegMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.voyage.IVoyageRegReportMapper;

import java.time.LocalDate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("report")
public class DSDSReportControl extends HmeAjaxControl {
	
	@Autowired
	private IVoyageRegMapper iReg;
	@Autowired
	private IVoyageRegReportMapper iRegReport;
	@Autowired
	private IDictReportMapper iReport;
	
	/**
	 * Reads DSDSReportThread.map directly and nothing here refreshes it, so callers see the state
	 * that class left.
	 */
	@RequestMapping(value = "main.htm")
	public HmeAjax list() {
		return new HmeAjax(DSDSReportThread.map);
	}
	
	@RequestMapping(value = "type/list.htm")
	public HmeAjax listType() {
		// Keeps only dictionary rows whose report_status is "Active"; the two further column names
		// are handed to listByColumn unchanged.
		return new HmeAjax(iReport.listByColumn("report_status", "Active", "report_type", "report_order"));
	}
	
	/**
	 * start, end and year are bound from request parameters and may each be null; reportShipTotal
	 * receives them as given.
	 */
	@RequestMapping(value = "ship/total.htm")
	public HmeAjax totalShip(String ship_name, LocalDate start, LocalDate end, Integer year) {
		return new HmeAjax(iRegReport.reportShipTotal(ship_name, start, end, year));
	}
	
	@RequestMapping(value = "ship/voyage.htm")
	public HmeAjax shipVoyage(String ship_name, LocalDate start, LocalDate end) {
		// Results are ordered by voyage_start_date, and each filter below is added only when its
		// parameter is present, so a request with none lists every registration, and one passing
		// only start gets a single GTE condition.
		SqlQuery query = SqlQuery.create().addOrder("voyage_start_date");
		// A blank or missing ship_name adds no condition, rather than matching empty names.
		if (HmeStringHelper.hasValue(ship_name)) query.addCondition("ship_name", ship_name);
		// Both bounds are inclusive and both test the voyage start date, so a voyage that starts
		// inside the range matches even if it ends after end.
		if (start != null) query.addCondition("voyage_start_date", start, SqlConditionType.GTE);
		if (end != null) query.addCondition("voyage_start_date", end, SqlConditionType.LTE);
		return new HmeAjax(iReg.list(query));
	}
	
	@RequestMapping(value = "ship/unit.htm")
	public HmeAjax shipUnit(String ship_name, LocalDate start, LocalDate end, Integer year) {
		return new HmeAjax(iRegReport.reportShipUnit(ship_name, start, end, year));
	}
	
	/**
	 * Takes only the ship name; no date or year filter is applied on this path.
	 */
	@RequestMapping(value = "ship/unit/year.htm")
	public HmeAjax shipUnitYear(String ship_name) {
		return new HmeAjax(iRegReport.reportShipUnitWithYear(ship_name));
	}
	
	/**
	 * The type literal carries its own single quotes, so the mapper receives a value that is
	 * already quoted; the auv and rov variants differ only in this literal.
	 */
	@RequestMapping(value = "platform/hov.htm")
	public HmeAjax platformHov(String platform_name, LocalDate start, LocalDate end, Integer year) {
		return new HmeAjax(iRegReport.reportPlatformTotal("'载人潜水器'", platform_name, start, end, year));
	}
	
	@RequestMapping(value = "platform/auv.htm")
	public HmeAjax platformAuv(String platform_name, LocalDate start, LocalDate end, Integer year) {
		return new HmeAjax(iRegReport.reportPlatformTotal("'水下自主式无人潜器'", platform_name, start, end, year));
	}
	
	@RequestMapping(value = "platform/rov.htm")
	public HmeAjax platformRov(String platform_name, LocalDate start, LocalDate end, Integer year) {
		return new HmeAjax(iRegReport.reportPlatformTotal("'遥控水下机器人'", platform_name, start, end, year));
	}
	
	/**
	 * Same three-type pattern as the total endpoints, routed to reportPlatformUnit with the same
	 * filters.
	 */
	@RequestMapping(value = "platform/hov/unit.htm")
	public HmeAjax platformHovUnit(String platform_name, LocalDate start, LocalDate end, Integer year) {
		return new HmeAjax(iRegReport.reportPlatformUnit("'载人潜水器'", platform_name, start, end, year));
	}
	
	@RequestMapping(value = "platform/auv/unit.htm")
	public HmeAjax platformAuvUnit(String platform_name, LocalDate start, LocalDate end, Integer year) {
		return new HmeAjax(iRegReport.reportPlatformUnit("'水下自主式无人潜器'", platform_name, start, end, year));
	}
	
	@RequestMapping(value = "platform/rov/unit.htm")
	public HmeAjax platformRovUnit(String platform_name, LocalDate start, LocalDate end, Integer year) {
		return new HmeAjax(iRegReport.reportPlatformUnit("'遥控水下机器人'", platform_name, start, end, year));
	}
	
	/**
	 * The per-year breakdown takes only the platform name plus the quoted type literal.
	 */
	@RequestMapping(value = "platform/hov/unit/year.htm")
	public HmeAjax platformHovUnitYear(String platform_name) {
		return new HmeAjax(iRegReport.reportPlatfromUnitWithYear("'载人潜水器'", platform_name));
	}
	
	@RequestMapping(value = "platform/auv/unit/year.htm")
	public HmeAjax platformAuvUnitYear(String platform_name) {
		return new HmeAjax(iRegReport.reportPlatfromUnitWithYear("'水下自主式无人潜器'", platform_name));
	}
	
	@RequestMapping(value = "platform/rov/unit/year.htm")
	public HmeAjax platformRovUnitYear(String platform_name) {
		return new HmeAjax(iRegReport.reportPlatfromUnitWithYear("'遥控水下机器人'", platform_name));
	}
	
	/**
	 * Diving statistics take the same parameter set as the total endpoints.
	 */
	@RequestMapping(value = "platform/hov/diving.htm")
	public HmeAjax platformHovDiving(String platform_name, LocalDate start, LocalDate end, Integer year) {
		return new HmeAjax(iRegReport.reportPlatformDiving("'载人潜水器'", platform_name, start, end, year));
	}
	
	@RequestMapping(value = "platform/auv/diving.htm")
	public HmeAjax platformAuvDiving(String platform_name, LocalDate start, LocalDate end, Integer year) {
		return new HmeAjax(iRegReport.reportPlatformDiving("'水下自主式无人潜器'", platform_name, start, end, year));
	}
	
	@RequestMapping(value = "platform/rov/diving.htm")
	public HmeAjax platformRovDiving(String platform_name, LocalDate start, LocalDate end, Integer year) {
		return new HmeAjax(iRegReport.reportPlatformDiving("'遥控水下机器人'", platform_name, start, end, year));
	}
	
}
