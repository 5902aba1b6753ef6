/*
 * Service contract for city queries, implemented by delegating to the mapper.
 */
package com.obrevia.ormhandle.mybatistest.service;

import com.obrevia.ormhandle.mybatistest.repository.pojo.City;

import java.util.List;
import java.util.Map;

public interface ICityService {
    City findByState(String state);

    List<Map<String, Object>> findMany();
}
