package cn.obmetia.data.cas.idsse.dsds.mapper.voyage;

import cn.ixvatia.framework.jdbc.core.HmeMapper;
import cn.ixvatia.framework.jdbc.entity.Pageable;
import cn.ixvatia.framework.jdbc.mapper.IHmeMapper;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageMember;

import org.apache.ibatis.annotations.Param;

/**
 * 航次登记-航次航行人员登记表 数据访问接口
 *
 */
@HmeMapper
public interface IVoyageMemberMapper extends IHmeMapper<VoyageMember> {

    //关联查询航次航行人员表
    Pageable memberWithPage(@Param("page_group") Integer pageGroup,
                          @Param("page_start") Integer pageStart,
                          @Param("page_limit") Integer pageLimit,
                          @Param("page_query") String pageQuery,
                          @Param("page_order") String pageOrder,
                          @Param("page_type") String pageType,
                          @Param("voyage_id") int voyageId);
}
