/*
 * Adds one query to the generic IHmeMapper for VoyageRegOptr, and that query returns VoyageReg
 * rows for an operator.
 */
package cn.obmetia.data.cas.idsse.dsds.mapper.voyage;

import cn.ixvatia.framework.jdbc.core.HmeMapper;
import cn.ixvatia.framework.jdbc.mapper.IHmeMapper;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageReg;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageRegOptr;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 航次登记-操作人员 数据访问接口
 *
 */
@HmeMapper
public interface IVoyageRegOptrMapper extends IHmeMapper<VoyageRegOptr> {

    /**
     * The id is a primitive int, so null cannot be passed.
     */
    List<VoyageReg> listVoyage(@Param("optr_id") int optr_id);
}
