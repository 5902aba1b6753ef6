/*
 * REST endpoints under rescue/reg/sample for samples linked to a rescue registration. Adding goes
 * through RescueRegSampleService, which replaces any sample with the same name on that
 * registration and moves the registration to the in-progress status. Listing and deleting go
 * straight to the sample mapper.
 */
package cn.obmetia.cas.idsse.rescue.control;

import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.obmetia.cas.idsse.rescue.service.RescueRegSampleService;
import cn.obmetia.data.cas.idsse.rescue.mapper.IRescueRegSampleMapper;
import cn.obmetia.data.cas.idsse.rescue.model.RescueRegSample;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 应急可能会用到的样品相关
 *
 */
@RestController
@RequestMapping("rescue/reg/sample")
@CrossOrigin
public class RescueRegSampleControl extends HmeAjaxControl {
    /** 可能用到的样品*/
    @Autowired private IRescueRegSampleMapper iRescueSample;
    /** 应急样品相关服务*/
    @Autowired private RescueRegSampleService sSample;

    /** 新增可能会用到的样品*/
    @RequestMapping("add.htm")
    public HmeAjax add(RescueRegSample sa) {
        sSample.addSample(sa);
        return new HmeAjax();
    }

    /** 列出指定应急任务可能会用到的全部样品*/
    @RequestMapping("list.htm")
    public HmeAjax list(int rescue_id) {
        // Results are ordered by sample_name.
        return new HmeAjax(iRescueSample.listByColumn("rescue_id", rescue_id, "sample_name"));
    }

    /** 删除样品*/
    @RequestMapping("delete.htm")
    public HmeAjax delete(int tsy_id) {
        // Deletes by the sample row's own tsy_id, not the rescue id, and leaves the registration's
        // status unchanged.
        iRescueSample.delete(tsy_id);
        return new HmeAjax();
    }
}
