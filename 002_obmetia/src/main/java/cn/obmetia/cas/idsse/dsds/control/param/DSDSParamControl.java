/*
 * Exposes one endpoint that returns whatever the injected frame parameter mapper's all() yields,
 * wrapped in the framework's HmeAjax response with no filtering or paging added here.
 */
package cn.obmetia.cas.idsse.dsds.control.param;

import cn.ixvatia.data.frame.mapper.IHmeFrameParamMapper;
import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("param")
public class DSDSParamControl extends HmeAjaxControl {
	
	@Autowired
	private IHmeFrameParamMapper mParam;
	
	@RequestMapping(value = "list.htm")
	public HmeAjax list() {
		
		return new HmeAjax(mParam.all());
	}
	
}
