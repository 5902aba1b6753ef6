package cn.obmetia.data.cas.idsse.dsds.mapper.voyage;

import cn.ixvatia.framework.jdbc.core.HmeMapper;
import cn.ixvatia.framework.jdbc.mapper.IHmeMapper;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageLog;

/**
 * 作业日志数据访问接口
 *
 */
@HmeMapper
public interface IVoyageLogMapper extends IHmeMapper<VoyageLog> {

}
