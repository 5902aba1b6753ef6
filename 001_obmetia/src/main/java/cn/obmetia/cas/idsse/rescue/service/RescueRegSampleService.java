/*
 * Adds a sample to a rescue registration as a replace. After the required fields are checked, any
 * row with the same rescue_id and sample_name is deleted, and the new row is inserted with a
 * creation time. The registration's status is then set to in-progress with a fresh status time.
 */
package cn.obmetia.cas.idsse.rescue.service;

import cn.ixvatia.framework.frame.helper.HmeFrameAssertHelper;
import cn.ixvatia.framework.jdbc.entity.SqlCondition;
import cn.obmetia.cas.idsse.rescue.constant.RescueStatus;
import cn.obmetia.data.cas.idsse.rescue.mapper.IRescueRegMapper;
import cn.obmetia.data.cas.idsse.rescue.mapper.IRescueRegSampleMapper;
import cn.obmetia.data.cas.idsse.rescue.model.RescueReg;
import cn.obmetia.data.cas.idsse.rescue.model.RescueRegSample;

import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 跟应急求助可能会用到的样品的相关操作
 *
 */
@Service
public class RescueRegSampleService {
    /** 可能会用到的样品表 对象*/
    @Autowired private IRescueRegSampleMapper iRegSample;
    /** 应急表 对象*/
    @Autowired private IRescueRegMapper iRescue;
    
    /** 新增
     * 根据唯一键进行判断，如果已经存在，则删除再新增，如果没有，则直接新增；
     */
    public void addSample(RescueRegSample sa) {
        // The rescue id is checked first because it scopes both the delete and the status update.
        HmeFrameAssertHelper.isNotNull(sa.getRescue_id());
        HmeFrameAssertHelper.isNotEmpty(sa.getDataset_name(), "样品集名称不能为空");
        HmeFrameAssertHelper.isNotEmpty(sa.getSample_name(), "样品名称不能为空");
        HmeFrameAssertHelper.isNotEmpty(sa.getVoyage_name(), "航次名称不能为空");
        // Deleting before inserting keeps rescue_id plus sample_name unique; without this step,
        // adding the same sample twice would leave two rows.
        iRegSample.deleteByCondition(SqlCondition.of("rescue_id", sa.getRescue_id()), SqlCondition.of("sample_name", sa.getSample_name()));
        sa.setCreate_time(LocalDateTime.now());
        iRegSample.insert(sa);
        
        // Sparse record with only id, status and time set; adding a sample to a completed task
        // moves it back to in-progress.
        RescueReg reg = new RescueReg();
        reg.setTsy_id(sa.getRescue_id());
        reg.setRescue_status(RescueStatus.Voyage);
        reg.setRescue_status_time(LocalDateTime.now());
        iRescue.update(reg);
    }
}
