/*
 * Implements student lookup and saving over the MongoDB repository by passing each call straight
 * through.
 */
package com.obrevia.ormhandle.mongodbtest.service.impl;

import com.obrevia.ormhandle.mongodbtest.repository.dao.IStudentDao;
import com.obrevia.ormhandle.mongodbtest.repository.pojo.Student;
import com.obrevia.ormhandle.mongodbtest.service.IStudentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StudentServiceImpl implements IStudentService {
	
	@Autowired
	private IStudentDao studentDao;
	
	@Override
	public List<Student> queryByName(String name) {
		return studentDao.queryByName(name);
	}

	@Override
	public long save(Student student) {
		Student rs = studentDao.save(student);
		// A null from save becomes -1; otherwise the stored id is returned, so saving the
		// controller's sample student returns 1.
		if(rs != null){
			return rs.getId();
		}else{
			return -1L;
		}
	}

}
