/*
 * Mapper for SampleStationTrack rows that uses only the inherited generic IHmeMapper operations.
 */
package cn.obmetia.data.cas.idsse.dsds.mapper.sample;

import cn.ixvatia.framework.jdbc.core.HmeMapper;
import cn.ixvatia.framework.jdbc.mapper.IHmeMapper;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleStationTrack;

@HmeMapper
public interface ISampleStationTrackMapper
        extends
        IHmeMapper<SampleStationTrack> {
}
