/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.data.frame.mapper;

import cn.ixvatia.data.frame.model.HmeFrameOptr;
import cn.ixvatia.framework.jdbc.core.HmeMapper;
import cn.ixvatia.framework.jdbc.mapper.IHmeMapper;

/** Mapper of HmeFrameOptr. */
@HmeMapper
public interface IHmeFrameOptrMapper extends IHmeMapper<HmeFrameOptr> {
}
