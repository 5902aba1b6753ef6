/*
 * Declares the mapper for RescueRegFile rows; it adds no methods, so every operation comes from
 * IHmeMapper.
 */
package cn.obmetia.data.cas.idsse.rescue.mapper;

import cn.ixvatia.framework.jdbc.core.HmeMapper;
import cn.ixvatia.framework.jdbc.mapper.IHmeMapper;
import cn.obmetia.data.cas.idsse.rescue.model.RescueRegFile;

@HmeMapper
public interface IRescueRegFileMapper extends IHmeMapper<RescueRegFile> {
}
