/*
 * Service contract for finding students by name and for saving a student and returning its id.
 */
package com.obrevia.ormhandle.mongodbtest.service;

import com.obrevia.ormhandle.mongodbtest.repository.pojo.Student;

import java.util.List;

public interface IStudentService {
	List<Student> queryByName(String name);
	long save(Student student);
}
