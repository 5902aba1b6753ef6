/*
 * REST endpoints under rescue/reg for rescue registrations. Paging and single lookups go straight
 * to the registration mapper. Create, update and delete go through RescueRegService, which assigns
 * codes and status on insert and removes attachment rows on delete. Completion is a partial update
 * built here. Each handler wraps its result, or nothing, in an HmeAjax response.
 */
package cn.obmetia.cas.idsse.rescue.control;

import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.ixvatia.framework.jdbc.entity.Pageable;
import cn.obmetia.cas.idsse.rescue.constant.RescueStatus;
import cn.obmetia.cas.idsse.rescue.service.RescueRegService;
import cn.obmetia.data.cas.idsse.rescue.mapper.IRescueRegMapper;
import cn.obmetia.data.cas.idsse.rescue.model.RescueReg;

import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 应急搜救登记相关方法
 *
 */
@RestController
@RequestMapping("rescue/reg")
@CrossOrigin
public class RescueRegControl extends HmeAjaxControl {
    /** 应急搜救登记 对象*/
    @Autowired private IRescueRegMapper iRescue;
    /** 应急搜救登记 服务*/
    @Autowired private RescueRegService sRescue;

    /** 根据条件，分页获取应急搜救登记*/
    @RequestMapping("page.htm")
    public HmeAjax page(Integer group, Integer limit, Integer start, String query, String order, String type, RescueReg rescue) {
        // With no sort given, results are sorted by tsy_id descending, so higher ids come first.
        order = HmeStringHelper.hasValue(order) ? order : "tsy_id";
        type = HmeStringHelper.hasValue(type) ? type : "DESC";

        Pageable page = iRescue.rescueWithPage(group, start, limit, query, order, type, rescue);
        return new HmeAjax(page);
    }

    /** 编辑应急搜救登记*/
    @RequestMapping("edit.htm")
    public HmeAjax edit(RescueReg rescue) {
        // On insert the service sets code, status, fill time and status time on this same object,
        // so the response carries those generated values.
        sRescue.editRescue(rescue);
        return new HmeAjax(rescue);
    }

    /** 根据ID，获取应急搜救登记*/
    @RequestMapping("find.htm")
    public HmeAjax find(int rescue_id) {
        return new HmeAjax(iRescue.find(Integer.valueOf(rescue_id)));
    }

    /** 根据ID，删除应急搜救登记*/
    @RequestMapping("delete.htm")
    public HmeAjax delete(int rescue_id) {
        sRescue.deleteRescue(rescue_id);
        return new HmeAjax();
    }

    /** 设置任务状态为已完成*/
    @RequestMapping("complete.htm")
    public HmeAjax complete(int rescue_id) {
        // Builds a sparse record with only the id, the completed status and the status time set,
        // then passes it to the mapper's update.
        RescueReg reg = new RescueReg();
        reg.setTsy_id(rescue_id);
        reg.setRescue_status(RescueStatus.Complete);
        reg.setRescue_status_time(LocalDateTime.now());
        iRescue.update(reg);
        return new HmeAjax();
    }
}
