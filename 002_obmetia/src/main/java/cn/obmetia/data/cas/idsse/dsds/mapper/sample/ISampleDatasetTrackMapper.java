/*
 * Mapper for SampleDatasetTrack rows that adds two per-dataset queries returning loosely typed
 * column maps.
 */
package cn.obmetia.data.cas.idsse.dsds.mapper.sample;

import cn.ixvatia.framework.jdbc.core.HmeMapper;
import cn.ixvatia.framework.jdbc.mapper.IHmeMapper;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleDatasetTrack;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

@HmeMapper
@SuppressWarnings("all")
public interface ISampleDatasetTrackMapper
        extends IHmeMapper<SampleDatasetTrack> {


    /**
     * Returns a single column map for the dataset bound as dataset_id.
     */
    public Map<String, Object> totalTrack(@Param("dataset_id") int dataset_id);

    /**
     * Returns one map per row for dataset_id, with ticket_minutes also passed to the statement.
     */
    public List<Map<String, Object>> listTrack(@Param("dataset_id") int dataset_id, @Param("ticket_minutes") int ticket_minutes);
}
