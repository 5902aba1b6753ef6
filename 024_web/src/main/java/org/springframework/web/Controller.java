package org.springframework.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>처리할 요청을 받아들이는 메서드를 인터페이스화 한 것으로 모든 컨트롤러는 이 인터페이스를 구현해야 한다.</p> 
 *
 */
public interface Controller {

	/**
	 * <p>처리할 요청/응답을 받아들이는 인터페이스</p>
	 * 
	 * @param req 요청이 담겨있는 객체
	 * @param res 응답을 만들기 위한 객체
	 * @throws Exception
	 */
	public ModelAndView service(HttpServletRequest req, HttpServletResponse res) throws Exception;
	
}
