/*
 * Spring Data JPA repository for Emp; queryByName runs the JPQL query below with the name bound as
 * a named parameter, while findAll and the other CRUD methods come from JpaRepository.
 */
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
	@Query("from Emp  where name=:name")
	public List<Emp> queryByName(@Param("name") String name); 
}
