/*
 * Exposes city lookups over HTTP, passing each request's input to ICityService and returning its
 * result as the response body.
 */
package com.obrevia.ormhandle.mybatistest.controller.rest;

import com.obrevia.ormhandle.mybatistest.repository.pojo.City;
import com.obrevia.ormhandle.mybatistest.service.ICityService;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CityRestController {

    @Autowired
    private ICityService cityService;

    /**
     * Any HTTP method matches; the last path segment is the state, e.g. /rest/query/city/CA looks
     * up CA.
     */
    @RequestMapping("/rest/query/city/{state}")
    public City findByState(HttpServletRequest request, @PathVariable String state) {
        return cityService.findByState(state);
    }

    /**
     * Returns every row from the service's list query, one map per row.
     */
    @RequestMapping("/rest/query/city")
    public List<Map<String, Object>> findMany(HttpServletRequest request) {
        return cityService.findMany();
    }
}
