/*
 * Mapper for SampleStation rows; its inherited count is added into DataTotal in DSDSReportThread.
 */
package cn.obmetia.data.cas.idsse.dsds.mapper.sample;

import cn.ixvatia.framework.jdbc.core.HmeMapper;
import cn.ixvatia.framework.jdbc.mapper.IHmeMapper;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleStation;

@HmeMapper
public interface ISampleStationMapper
        extends
        IHmeMapper<SampleStation> {
}
