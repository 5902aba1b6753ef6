package cn.obmetia.data.cas.idsse.dsds.mapper.voyage;

import cn.ixvatia.framework.jdbc.core.HmeMapper;
import cn.ixvatia.framework.jdbc.entity.Pageable;
import cn.ixvatia.framework.jdbc.mapper.IHmeMapper;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageNavigation;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 航次登记-航次航行信息 数据访问接口
 *
 */
@HmeMapper
public interface IVoyageNavigationMapper extends IHmeMapper<VoyageNavigation> {

    //关联查询出信息
    Pageable navigationWithPage(@Param("page_group") Integer pageGroup,
                         @Param("page_start") Integer pageStart,
                         @Param("page_limit") Integer pageLimit,
                         @Param("page_query") String pageQuery,
                         @Param("page_order") String pageOrder,
                         @Param("page_type") String pageType,
                            @Param("voyage_id") int voyageId);

    //按航次Id查询协查信息数量
    Map<String, Object> totalNavigation(@Param("voyage_id") int voyageId);

    //按航次ID获取协查信息
    List<Map<String, Object>> listNavigation(@Param("voyage_id") int voyageId, @Param("ticket_minutes") int ticketMinutes);
}
