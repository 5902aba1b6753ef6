/*
 * Mapper for SampleDataset rows. Its inherited count methods feed the DatasetTotal and
 * per-platform totals in DSDSReportThread, and it adds one paged query.
 */
package cn.obmetia.data.cas.idsse.dsds.mapper.sample;

import cn.ixvatia.framework.jdbc.core.HmeMapper;
import cn.ixvatia.framework.jdbc.entity.Pageable;
import cn.ixvatia.framework.jdbc.mapper.IHmeMapper;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleDataset;

import org.apache.ibatis.annotations.Param;

@HmeMapper
@SuppressWarnings("all")
public interface ISampleDatasetMapper
        extends IHmeMapper<SampleDataset> {


    /**
     * Returns one page, given a group, start offset, limit, query text, order and type as
     * page_group through page_type.
     */
    public Pageable datasetWithPage(
            @Param("page_group") Integer group,
            @Param("page_start") Integer start,
            @Param("page_limit") Integer limit,
            @Param("page_query") String query,
            @Param("page_order") String order,
            @Param("page_type") String type);
}
