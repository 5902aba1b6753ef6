/*
 * Mapper for DictUnitSail rows that adds one paged query to the generic IHmeMapper operations,
 * with each argument bound under its @Param name.
 */
package cn.obmetia.data.cas.idsse.dsds.mapper.dict;

import cn.ixvatia.framework.jdbc.core.HmeMapper;
import cn.ixvatia.framework.jdbc.entity.Pageable;
import cn.ixvatia.framework.jdbc.mapper.IHmeMapper;
import cn.obmetia.data.cas.idsse.dsds.model.dict.DictUnitSail;

import org.apache.ibatis.annotations.Param;

@HmeMapper
@SuppressWarnings("all")
public interface IDictUnitSailMapper
        extends
        IHmeMapper<DictUnitSail> {


    /**
     * Returns one page, given a group, start offset, limit, query text, order and type as
     * page_group through page_type.
     */
    public Pageable sailWithPage(
            @Param("page_group") Integer group,
            @Param("page_start") Integer start,
            @Param("page_limit") Integer limit,
            @Param("page_query") String query,
            @Param("page_order") String order,
            @Param("page_type") String type);

}
