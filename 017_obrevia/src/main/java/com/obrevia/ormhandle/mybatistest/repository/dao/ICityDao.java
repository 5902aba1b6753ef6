/*
 * MyBatis mapper running each annotated SQL string, binding #{state} as a statement parameter.
 */
package com.obrevia.ormhandle.mybatistest.repository.dao;

import com.obrevia.ormhandle.mybatistest.repository.pojo.City;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;
import org.springframework.data.repository.query.Param;

@Mapper
public interface ICityDao {

    @Select("select * from t_city where state = #{state}")
    City findByState(@Param("state") String state);

    /**
     * Only t_city columns are returned, but a city matching several t_emp rows appears once per
     * match.
     */
    @Select("select t.* from t_city t left join t_emp e on e.id=t.id ")
    List<Map<String, Object>> findMany();
}
