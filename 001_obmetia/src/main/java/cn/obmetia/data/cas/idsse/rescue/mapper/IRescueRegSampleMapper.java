/*
 * Declares the mapper for RescueRegSample rows; with no methods of its own, it relies wholly on
 * IHmeMapper.
 */
package cn.obmetia.data.cas.idsse.rescue.mapper;

import cn.ixvatia.framework.jdbc.core.HmeMapper;
import cn.ixvatia.framework.jdbc.mapper.IHmeMapper;
import cn.obmetia.data.cas.idsse.rescue.model.RescueRegSample;

@HmeMapper
public interface IRescueRegSampleMapper extends IHmeMapper<RescueRegSample> {
}
