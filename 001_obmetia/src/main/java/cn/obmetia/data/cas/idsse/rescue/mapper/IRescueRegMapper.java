/*
 * Mapper for RescueReg rows that adds a paged query and a report query to the generic operations
 * inherited from IHmeMapper.
 */
package cn.obmetia.data.cas.idsse.rescue.mapper;

import cn.ixvatia.framework.jdbc.core.HmeMapper;
import cn.ixvatia.framework.jdbc.entity.Pageable;
import cn.ixvatia.framework.jdbc.mapper.IHmeMapper;
import cn.obmetia.data.cas.idsse.rescue.model.RescueReg;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

@HmeMapper
public interface IRescueRegMapper extends IHmeMapper<RescueReg> {

    Pageable rescueWithPage(@Param("page_group") Integer page_group,
                            @Param("page_start") Integer page_start, @Param("page_limit") Integer page_limit,
                            @Param("page_query") String page_query, @Param("page_order") String page_order,
                            @Param("page_type") String page_type, @Param("rescue") RescueReg rescue);

    /**
     * Takes no arguments and returns untyped rows, one map per result row.
     */
    List<Map<String,Object>> reportRescue();

}
