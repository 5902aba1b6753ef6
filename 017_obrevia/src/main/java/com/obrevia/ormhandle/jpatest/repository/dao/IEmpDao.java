package com.obrevia.ormhandle.jpatest.repository.dao;

import com.obrevia.ormhandle.jpatest.repository.pojo.Emp;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface IEmpDao extends JpaRepository<Emp, Serializable> {
	@Query("select name from Emp  where name=:name")
	// The query selects names, so the list holds the matching names.
	@SuppressWarnings("rawtypes")
	public List queryByName(@Param("name") String name); 
}
