/*
 * Answers the login page's startup request with one map that bundles the framework's dictionary
 * array, the current server time and the framework parameters, so the client gets all three from a
 * single call.
 */
package cn.obmetia.cas.idsse.dsds.control.login;

import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.ixvatia.framework.frame.control.dict.HmeFrameDictHelper;
import cn.ixvatia.framework.frame.control.param.HmeFrameParamHelper;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
@RequestMapping("login")
public class DSDSLoginControl extends HmeAjaxControl {
	
	@RequestMapping(value = "init.htm")
	public HmeAjax init() {
		Map<String, Object> map = new HashMap<String, Object>();
		
		map.put("FrameDictArray", HmeFrameDictHelper.create().getArrayDict());
		// Taken from the server clock on every request, so each call returns a fresh timestamp
		// rather than a cached value.
		map.put("FrameCurrentTime", LocalDateTime.now());
		map.put("FrameParamArray", HmeFrameParamHelper.create().getParam());
		
		return new HmeAjax(map);
	}
	
}
