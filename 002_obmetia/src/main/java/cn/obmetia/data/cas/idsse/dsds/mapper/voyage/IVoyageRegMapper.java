/*
 * Declares voyage registration queries on top of the generic IHmeMapper for VoyageReg. Two paged
 * queries share six page arguments plus role and operator ids; the second also takes a
 * SearchParam, and a third query reads a date range.
 */
package cn.obmetia.data.cas.idsse.dsds.mapper.voyage;

import cn.ixvatia.framework.jdbc.core.HmeMapper;
import cn.ixvatia.framework.jdbc.entity.Pageable;
import cn.ixvatia.framework.jdbc.mapper.IHmeMapper;
import cn.obmetia.cas.idsse.dsds.control.search.SearchParam;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageReg;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 航次登记 数据访问接口
 *
 */
@HmeMapper
public interface IVoyageRegMapper extends IHmeMapper<VoyageReg> {

    Pageable voyageWithPage(@Param("page_group") Integer pageGroup,
                            @Param("page_start") Integer pageStart,
                            @Param("page_limit") Integer pageLimit,
                            @Param("page_query") String pageQuery,
                            @Param("page_order") String pageOrder,
                            @Param("page_type") String pageType,
                            @Param("role_id") Integer roleId,
                            @Param("optr_id") Integer optrId);

    /**
     * The SearchParam is bound under the name param, so the statement reaches its fields as
     * param.field.
     */
    Pageable searchWithPage(@Param("page_group") Integer pageGroup,
                            @Param("page_start") Integer pageStart,
                            @Param("page_limit") Integer pageLimit,
                            @Param("page_query") String pageQuery,
                            @Param("page_order") String pageOrder,
                            @Param("page_type") String pageType,
                            @Param("role_id") Integer roleId,
                            @Param("optr_id") Integer optrId,
                            @Param("param") SearchParam searchParam);

    /**
     * Each list element is one result row as a map from column name to value.
     */
    List<Map<String, Object>> totalVoyage(@Param("start_date") LocalDate startDate,
                                          @Param("end_date") LocalDate endDate);

}
