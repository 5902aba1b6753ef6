/*
 * Mapper for DictReport rows that declares nothing beyond the inherited generic IHmeMapper
 * operations.
 */
package cn.obmetia.data.cas.idsse.dsds.mapper.dict;

import cn.ixvatia.framework.jdbc.core.HmeMapper;
import cn.ixvatia.framework.jdbc.mapper.IHmeMapper;
import cn.obmetia.data.cas.idsse.dsds.model.dict.DictReport;

@HmeMapper
@SuppressWarnings("all")
public interface IDictReportMapper
        extends IHmeMapper<DictReport> {

}
