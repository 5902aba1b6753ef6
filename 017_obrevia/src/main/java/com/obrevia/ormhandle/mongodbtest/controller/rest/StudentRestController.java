/*
 * REST endpoints over MongoDB students: a lookup by name that delegates to the student service,
 * and a save endpoint that stores a fixed sample student.
 */
package com.obrevia.ormhandle.mongodbtest.controller.rest;

import com.obrevia.ormhandle.mongodbtest.repository.pojo.Student;
import com.obrevia.ormhandle.mongodbtest.service.IStudentService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class StudentRestController {
	
	@Autowired
	private IStudentService studentService;
	
	@RequestMapping(value = "/rest/query/student/{name}")
	public List<Student> queryByName(HttpServletRequest request,@PathVariable String name){
		return studentService.queryByName(name);
	}
	
	@RequestMapping(value = "/rest/save/student")
	public long save(){
		// This always builds the same student with id 1, so repeated calls overwrite that one
		// document instead of adding new ones.
		Student stu = new Student();
		stu.setId(1L);
		stu.setAge(26);
		stu.setName("demo_student");
		return studentService.save(stu);
	}
}
