/*
 * REST endpoint under param that returns whatever the frame parameter mapper's all() query yields,
 * wrapped in an HmeAjax response. No filtering, sorting or paging is applied here.
 */
package cn.obmetia.cas.idsse.rescue.control;

import cn.ixvatia.data.frame.mapper.IHmeFrameParamMapper;
import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 系统参数相关控制方法
 *
 */
@RestController
@RequestMapping("param")
public class RescueParamControl extends HmeAjaxControl {
    /** 参数对象*/
    @Autowired
    private IHmeFrameParamMapper mParam;
    
    /** 获取全部系统参数*/
    @RequestMapping("list.htm")
    public HmeAjax list() {
        return new HmeAjax(mParam.all());
    }
}
