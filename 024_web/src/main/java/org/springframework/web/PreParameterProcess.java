package org.springframework.web;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

import javax.servlet.http.HttpServletRequest;

/**
 * Fills handler-method arguments from the request, one slot per declared parameter and in declared
 * order, so the result can be passed straight to Method.invoke.
 */
public class PreParameterProcess {

	/**
	 * <p>요청에서 파라미터 정보를 뽑아내어 메서드의 파라미터를 매핑함</p>
	 * 
	 * @param m 응답을 처리하는 메서드 정보가 있는 객체
	 * @param req 요청 객체
	 * @throws Exception
	 */
	public Object[] process(Method m, HttpServletRequest req) throws Exception{

		// 요청에 있는 파라미터 정보를 배열로 저장할곳을 지정하여 크기만큼 할당
		Object[] ret = new Object[m.getParameters().length];
		// 파라미터 정보를 담을 때 배열의 인덱스를 유지하게할 변수
		int idx = 0;
		// 파라미터 갯수만큼 순회하여 파라미터의 이름, 타입에 맞는 값을 저장함
		for(Parameter p : m.getParameters()) {
			//파라미터의 타입
			Class<?> type = p.getType();
			//파라미터의 타입명
			String typeName = type.getSimpleName();
			//파라미터의 변수명
			String paramName = p.getName();
			// 파라미터 타입명에 따라 처리함
			switch (typeName) {
				case "String": //String타입 처리
					ret[idx++] = req.getParameter(paramName);
					break;
				case "int" : 	//int타입
					// A missing or non-numeric parameter makes parseInt throw
					// NumberFormatException.
					ret[idx++] = Integer.parseInt(req.getParameter(paramName));
					break;	
				case "HttpServletRequest" : //HttpServletRequest타입
					ret[idx++] = req;
					break;
				case "HttpSession" : //HttpSession타입
					ret[idx++] = req.getSession();
					break;
				default:
					// Any other type is built as a value object from matching request parameters.
					ret[idx++] = WebUtil.getParamToVO(type, req);
					break;
			}
		}
		
		return ret;
	}
	
}
