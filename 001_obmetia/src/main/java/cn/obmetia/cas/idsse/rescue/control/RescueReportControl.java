/*
 * Single REST endpoint, report/main.htm, that returns the result of the registration mapper's
 * reportRescue query wrapped in an HmeAjax response. It takes no parameters and applies no paging.
 */
package cn.obmetia.cas.idsse.rescue.control;

import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.obmetia.data.cas.idsse.rescue.mapper.IRescueRegMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 应急报表类
 *
 */
@RestController
@RequestMapping("report")
public class RescueReportControl extends HmeAjaxControl {
    /** 应急 */
    @Autowired private IRescueRegMapper iRescue;

    /** 列出全部报表*/
    @RequestMapping("main.htm")
    public HmeAjax list() {
        return new HmeAjax(iRescue.reportRescue());
    }
}
