package cn.obmetia.data.cas.idsse.dsds.mapper.voyage;

import cn.ixvatia.framework.jdbc.core.HmeMapper;
import cn.ixvatia.framework.jdbc.mapper.IHmeMapper;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageLog;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 航次登记信息 数据访问接口
 *
 */
@HmeMapper
public interface IVoyageRegReportMapper extends IHmeMapper<VoyageLog> {
    //查询船舶协查类型航次登记信息
    List<Map<String, Object>> reportShipTotal(@Param("ship_name") String shipName,
                                              @Param("start") LocalDate start,
                                              @Param("end") LocalDate end,
                                              @Param("year") Integer year);
    //按船舶实体分组查询今年航次次数
    List<Map<String, Object>> reportShipUnitWithYear(@Param("ship_name") String shipName);
    //按船舶实体分组查询航次次数
    List<Map<String, Object>> reportShipUnit(@Param("ship_name") String shipName,
                                             @Param("start") LocalDate start,
                                             @Param("end") LocalDate end,
                                             @Param("year") Integer year);
    //查询平台协查类型航次登记信息
    List<Map<String, Object>> reportPlatformTotal(@Param("platform_type") String platformType,
                                                  @Param("platform_name") String platformName,
                                                  @Param("start") LocalDate start,
                                                  @Param("end") LocalDate end,
                                                  @Param("year") Integer year);
    //按平台实体分组查询航次次数
    List<Map<String, Object>> reportPlatformUnit(@Param("platform_type") String platformType,
                                                 @Param("platform_name") String platformName,
                                                 @Param("start") LocalDate start,
                                                 @Param("end") LocalDate end,
                                                 @Param("year") Integer year);
    //按平台实体分组查询今年航次次数
    List<Map<String, Object>> reportPlatfromUnitWithYear(@Param("platform_type") String platformType, @Param("platform_name") String platformName);
    //按平台实体分组查询潜水次数
    List<Map<String, Object>> reportPlatformDiving(@Param("platform_type") String platformType,
                                                   @Param("platform_name") String platformName,
                                                   @Param("start") LocalDate start,
                                                   @Param("end") LocalDate end,
                                                   @Param("year") Integer year);
}
