/*
 * Mapper for SampleLine rows; its inherited count is part of DataTotal in DSDSReportThread.
 */
package cn.obmetia.data.cas.idsse.dsds.mapper.sample;

import cn.ixvatia.framework.jdbc.core.HmeMapper;
import cn.ixvatia.framework.jdbc.mapper.IHmeMapper;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleLine;

@HmeMapper
public interface ISampleLineMapper
        extends
        IHmeMapper<SampleLine> {
}
