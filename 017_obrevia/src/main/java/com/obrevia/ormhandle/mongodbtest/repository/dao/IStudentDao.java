/*
 * Spring Data MongoDB repository for Student with Long ids; queryByName is turned into a query on
 * the name field based on the method's name.
 */
package com.obrevia.ormhandle.mongodbtest.repository.dao;

import com.obrevia.ormhandle.mongodbtest.repository.pojo.Student;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface IStudentDao extends MongoRepository<Student,Long>{
	List<Student> queryByName(String name);
}
