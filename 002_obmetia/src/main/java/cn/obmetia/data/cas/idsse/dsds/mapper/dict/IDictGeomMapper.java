/*
 * Mapper for DictGeom rows, declaring two single-string statements whose arguments are bound as
 * voyage_name and diving_sn respectively.
 */
package cn.obmetia.data.cas.idsse.dsds.mapper.dict;

import cn.ixvatia.framework.jdbc.core.HmeMapper;
import cn.ixvatia.framework.jdbc.mapper.IHmeMapper;
import cn.obmetia.data.cas.idsse.dsds.model.dict.DictGeom;

import org.apache.ibatis.annotations.Param;

@HmeMapper
public interface IDictGeomMapper
        extends IHmeMapper<DictGeom> {
    public int createVoyage(@Param("voyage_name") String name);

    public int createDiving(@Param("diving_sn") String sn);
}
