/*
 * Builds an object of the given class from request parameters, the path PreParameterProcess takes
 * for parameter types it does not handle itself, creating it with the no-argument constructor and
 * calling each declared setter whose derived name matches a parameter.
 */
package org.springframework.web;

import java.lang.reflect.Method;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

public class WebUtil {

	public static Object getParamToVO(Class<?> type, HttpServletRequest req) throws Exception{
		Object ret = type.newInstance();
		//선언된 메서드들 (이 중 set 메서드만 처리함)
		Method[] methods = type.getDeclaredMethods();
		
		for(Method m : methods) {
			String methodName = m.getName();
			if(methodName.startsWith("set")) {
				// 메서드 이름에서 set글자를 제거함
				methodName = methodName.substring("set".length());
				// 변수 이름이 되어야 할 멤버이름
				methodName = String.valueOf(Character.toLowerCase(methodName.charAt(0))) + methodName.substring(1);
				// For example, setUserName is looked up as the parameter userName.
				String[] values = req.getParameterValues(methodName);
				
				if(values != null) {
					String paramTypeName = m.getParameterTypes()[0].getName();
					switch (paramTypeName) {
						case "int":
							m.invoke(ret, Integer.parseInt(values[0]));
							break;
						case "java.lang.String":
							m.invoke(ret, values[0]);
							break;
						case "[Ljava.lang.String;":
							// Wrapped so that invoke passes the whole array as one argument.
							m.invoke(ret, new Object[] {values});
							break;
						case "java.util.List":
							m.invoke(ret, Arrays.asList(values));
							break;
					}
				}
			}
			
		}
		
		return ret;
	}

	
}
