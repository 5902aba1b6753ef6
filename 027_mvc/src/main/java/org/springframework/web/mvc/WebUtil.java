/*
 * Creates an instance of the given class through its no-argument constructor, then, for each
 * declared method starting with set, reads the matching request parameter and, if present, invokes
 * that method with the values converted by its first parameter type.
 */
package org.springframework.web.mvc;

import com.oreilly.servlet.MultipartRequest;

import java.lang.reflect.Method;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

public class WebUtil {

	public static Object getFromParamToVO(Object req,Class<?> clz) throws Exception {
		Object obj=clz.getDeclaredConstructor().newInstance();
		Method[] methods = clz.getDeclaredMethods();
		for (Method method : methods) {
			String name = method.getName();
			//pojo中set方法
			if(name.startsWith("set")) {
				name=name.substring("set".length());
				// For example, setUserName reads the parameter userName.
				name=Character.toLowerCase(name.charAt(0))+name.substring(1);
				String[] pValue = null;
				// Any other request type fails the MultipartRequest cast below.
				if(req instanceof HttpServletRequest) {
					pValue = ((HttpServletRequest)req).getParameterValues(name);
				}else {
					pValue = ((MultipartRequest)req).getParameterValues(name);
				}
				//方法的参数有值
				if(pValue!=null) {
					//参数类型的全限定名
					String parameterTypeName = method.getParameterTypes()[0].getName();
					//获取参数类型名字匹配类型
					switch (parameterTypeName) {
						case "java.util.List":
							method.invoke(obj,Arrays.asList(pValue));
							break;
						case "[Ljava.lang.String;":
							// The cast keeps the array as one argument instead of spreading it as
							// varargs.
							method.invoke(obj,(Object)pValue);
							break;
						case "int":
							// Non-numeric text throws NumberFormatException.
							method.invoke(obj,Integer.parseInt(pValue[0]));
							break;
					
						default:
							method.invoke(obj,pValue[0]);
					}
				}
			}
		}
		return obj;
	}
}
