/*
 * Gathers summary counts from the sample and voyage mappers into a shared, insertion-ordered
 * static map, over and over. run loops without end: each pass calls report(), which looks up
 * mapper beans through HmeSpringHelper and writes dataset, record, voyage and per-platform totals,
 * then the thread sleeps DSDSParamHelper.ReportMainTicketSeconds. The constructor must create the
 * map before run starts, because report() writes into it directly.
 */
package cn.obmetia.cas.idsse.dsds.thread;

import cn.ixvatia.framework.helper.core.HmeSpringHelper;
import cn.ixvatia.framework.helper.thread.HmeThreadHelper;
import cn.ixvatia.framework.jdbc.entity.SqlCondition;
import cn.obmetia.cas.idsse.dsds.helper.DSDSParamHelper;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleDatasetMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleLineMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleStationMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.voyage.IVoyageRegMapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class DSDSReportThread implements Runnable {

    public static Map<String, Object> map=null;
    public DSDSReportThread(){
        // Each new instance replaces the shared map, so figures written by any earlier instance
        // are dropped.
        map=new LinkedHashMap<>();
    }
    @Override
    public void run() {
        while (true){
            try {
                // Any exception from a pass is discarded, so the loop keeps running and retries
                // after the sleep.
                report();
            }catch (Exception e){
            }
            HmeThreadHelper.sleepSeconds(DSDSParamHelper.ReportMainTicketSeconds);
        }
    }

    private void report(){
        map.put("DatasetTotal",HmeSpringHelper.getBean(ISampleDatasetMapper.class).count());
        // The line and station row counts are added as ints, e.g. 120 lines plus 30 stations gives
        // 150.
        map.put("DataTotal",
                HmeSpringHelper.getBean(ISampleLineMapper.class).count().intValue()+
                        HmeSpringHelper.getBean(ISampleStationMapper.class).count().intValue());
        List<Map<String, Object>> all = HmeSpringHelper.getBean(IVoyageRegMapper.class).totalVoyage(null, null);
        // With no rows, the three voyage keys keep the previous pass's values, or stay absent on
        // the first pass.
        if (all.size()>0){
            map.put("VoyageTotal",all.get(0).get("voyage_total"));
            map.put("DayTotal",all.get(0).get("day_total"));
            map.put("MileageTotal",all.get(0).get("mileage_total"));
        }
        // Each count keeps only the datasets whose platform_name equals the given literal.
        map.put("ShenHaiTotal",HmeSpringHelper.getBean(ISampleDatasetMapper.class).count(SqlCondition.of("platform_name","深海勇士")));
        map.put("FenDouTotal",HmeSpringHelper.getBean(ISampleDatasetMapper.class).count(SqlCondition.of("platform_name","奋斗者")));
    }
}
