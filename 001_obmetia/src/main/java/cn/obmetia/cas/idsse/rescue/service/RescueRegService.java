/*
 * Creates, updates and deletes rescue registrations. A record without tsy_id is new: it gets a
 * generated code, the Created status, and fill and status times before it is inserted. A record
 * with an id is updated as given. Delete removes attachment rows before the registration row.
 */
package cn.obmetia.cas.idsse.rescue.service;

import cn.ixvatia.framework.frame.helper.HmeFrameAssertHelper;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.obmetia.cas.idsse.rescue.constant.RescueStatus;
import cn.obmetia.data.cas.idsse.rescue.mapper.IRescueRegFileMapper;
import cn.obmetia.data.cas.idsse.rescue.mapper.IRescueRegMapper;
import cn.obmetia.data.cas.idsse.rescue.model.RescueReg;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 应急搜救登记相关操作
 *
 */
@Service
public class RescueRegService {
    /** 应急搜救登记 操作对象*/
    @Autowired private IRescueRegMapper iReg;
    /** 应急搜救相关文件 操作对象*/
    @Autowired private IRescueRegFileMapper iFile;
    
    /** 编辑应急搜救登记：新增或修改*/ 
    public synchronized void editRescue(RescueReg rescue) {
        HmeFrameAssertHelper.isNotEmpty(rescue.getRescue_type(), "应急搜救类型不能为空！");
        HmeFrameAssertHelper.isNotEmpty(rescue.getRescue_target_type(), "目标类型不能为空！");
        if (rescue.getTsy_id() == null) {
            // The next sequence number comes from the row with the highest tsy_id; because the
            // method is synchronized, two creates in this instance cannot read the same last code.
            String sql = "select * from rescue_reg order by tsy_id desc limit 1";
            List<RescueReg> regArray = iReg.listBySql(sql);
            String rescue_code = rescue.getRescue_type() + "_" + rescue.getRescue_target_type() + "_";
            if (regArray.size() == 0) {
                rescue_code += "0001";
            } else {
                String last_code = regArray.get(0).getRescue_code();
                // Takes the digits after the last underscore of the previous code and adds one.
                // For example, last code A_B_0007 gives 8, so a new A_C record becomes A_C_0008.
                // The counter is shared across all types.
                int seq = Integer.parseInt(last_code.substring(last_code.lastIndexOf('_') + 1)) + 1;
                rescue_code += HmeStringHelper.leftPad(seq + "", 4, '0');
            }
            rescue.setRescue_status(RescueStatus.Created);
            rescue.setRescue_code(rescue_code);
            rescue.setFill_time(LocalDateTime.now());
            rescue.setRescue_status_time(LocalDateTime.now());
            iReg.insert(rescue);
        } else {
            iReg.update(rescue);
        }
    }
    
    /** 根据ID，删除应急搜救登记信息 */
    public void deleteRescue(int rescue_id) {
        // Attachment rows are deleted by rescue_id before the registration itself; files on disk
        // are not touched here.
        iFile.deleteByColumn("rescue_id", rescue_id);
        iReg.delete(rescue_id);
    }
}
