/*
 * Mapper for DictData rows that adds two paged queries to the generic IHmeMapper operations. The
 * MyBatis @Param names bind each argument to the mapped statement under that key.
 */
package cn.obmetia.data.cas.idsse.dsds.mapper.dict;

import cn.ixvatia.framework.jdbc.core.HmeMapper;
import cn.ixvatia.framework.jdbc.entity.Pageable;
import cn.ixvatia.framework.jdbc.mapper.IHmeMapper;
import cn.obmetia.cas.idsse.dsds.control.search.SearchParam;
import cn.obmetia.data.cas.idsse.dsds.model.dict.DictData;

import org.apache.ibatis.annotations.Param;

@HmeMapper
@SuppressWarnings("all")
public interface IDictDataMapper
        extends
        IHmeMapper<DictData> {


    /**
     * Returns one page of rows, given a group, a start offset, a limit, query text, an order and a
     * type, passed as page_group through page_type.
     */
    public Pageable dataWithPage(
            @Param("page_group") Integer group,
            @Param("page_start") Integer start,
            @Param("page_limit") Integer limit,
            @Param("page_query") String query,
            @Param("page_order") String order,
            @Param("page_type") String type);

    /**
     * Takes the same paging keys as dataWithPage plus a SearchParam bound as param, which the
     * statement reads.
     */
    public Pageable searchWithPage(
            @Param("page_group") Integer group,
            @Param("page_start") Integer start,
            @Param("page_limit") Integer limit,
            @Param("page_query") String query,
            @Param("page_order") String order,
            @Param("page_type") String type,
            @Param("param") SearchParam param
    );

}
