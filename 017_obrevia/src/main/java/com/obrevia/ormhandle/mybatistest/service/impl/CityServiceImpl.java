/*
 * Spring service that forwards each call straight to the injected mapper, adding no checks,
 * caching or transactions, so nulls and multi-row errors from MyBatis reach callers unchanged.
 */
package com.obrevia.ormhandle.mybatistest.service.impl;

import com.obrevia.ormhandle.mybatistest.repository.dao.ICityDao;
import com.obrevia.ormhandle.mybatistest.repository.pojo.City;
import com.obrevia.ormhandle.mybatistest.service.ICityService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CityServiceImpl implements ICityService {

    /**
     * Injected by Spring at startup; both methods need it set.
     */
    @Autowired
    private ICityDao cityDao;

    @Override
    public City findByState(String state) {
        return cityDao.findByState(state);
    }

    @Override
    public List<Map<String, Object>> findMany() {
        return cityDao.findMany();
    }
}
