/*
 * Manages voyage registrations through validated create or update, bulk import from table rows,
 * cascade deletion and shared audit logging. editVoyage checks the name, the dates and that the
 * name is unique before inserting or updating. uploadVoyage matches rows to existing records by
 * voyage name, updates a match or inserts a new record, and does not run editVoyage's checks.
 * deleteVoyage removes log, navigation and member rows for the voyage before the registration
 * itself. The static logVoyage is also called by the member and navigation services.
 */
package cn.obmetia.cas.idsse.dsds.service.voyage;

import cn.ixvatia.data.frame.model.HmeFrameOptr;
import cn.ixvatia.framework.exception.BusinessException;
import cn.ixvatia.framework.frame.constant.HmeFrameStatus;
import cn.ixvatia.framework.frame.helper.HmeFrameAssertHelper;
import cn.ixvatia.framework.helper.time.HmeLocalDateHelper;
import cn.obmetia.data.cas.idsse.dsds.mapper.voyage.IVoyageLogMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.voyage.IVoyageRegMapper;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageLog;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageMember;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageNavigation;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageReg;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VoyageRegService {

	@Autowired
	private IVoyageRegMapper mReg;
	@Autowired
	private IVoyageLogMapper mLog;
	
	public void editVoyage(VoyageReg voyage, HmeFrameOptr optr) {
		HmeFrameAssertHelper.isNotEmpty(voyage.getVoyage_name(), "航次名称不允许为空！");
		HmeFrameAssertHelper.isNotNull(voyage.getVoyage_start_date(), "航次离港日期不允许为空！");
		HmeFrameAssertHelper.isNotNull(voyage.getVoyage_end_date(), "航次返岗日期不允许为空！");
		// isBefore is strict, so a voyage that returns on the day it leaves is accepted.
		if(voyage.getVoyage_end_date().isBefore(voyage.getVoyage_start_date())){
			throw new BusinessException("航次返港日期不能小于离港日期！");
		}
		// This name lookup serves the uniqueness check in both branches.
		List<VoyageReg> list = this.mReg.listByColumn("voyage_name", voyage.getVoyage_name(), new String[0]);
		if(voyage.getTsy_id() != null)
		{
			// On update, only the first match is compared, and a conflict exists only when its id
			// differs, so saving a record under its own name passes.
			if((list.size()>0) && list.get(0).getTsy_id()-voyage.getTsy_id() != 0)
			{
				throw new BusinessException("航次名称【"+voyage.getVoyage_name()+"】已经存在，请检查！");
			}
			this.mReg.update(voyage);
		}else{
			// On create, any existing record with the same name is rejected.
			HmeFrameAssertHelper.isEmpty(list, "航次名称名称【"+voyage.getVoyage_name()+"】已经存在，请检查！");
			// Status "Plan", the status time and the creation time are set only for new records.
			voyage.setCreate_time(LocalDateTime.now());
			voyage.setVoyage_status("Plan");
			voyage.setVoyage_status_time(LocalDateTime.now());
			voyage.setVoyage_days(HmeLocalDateHelper.calTimeDiff(voyage.getVoyage_end_date(), voyage.getVoyage_start_date()).intValue());
			this.mReg.insert(voyage);
			//log
			
			this.logVoyage(mLog, voyage.getTsy_id(), optr, "Create",voyage.getTsy_id()+"->"+voyage.getVoyage_name());
		}
	}
	
	/**
	 * Each row needs at least nine cells (name, ship, secret flag, remark, start, end, officer,
	 * funding org, funding code), and the first row with a blank name ends the import.
	 */
	public List<VoyageReg> uploadVoyage(List<List<String>> values)
	{
		List<VoyageReg> array = new ArrayList<>();
		for(int i = 0;i<values.size();i++)
		{
			List<String> list = values.get(i);
			if(list.get(0)==null || list.get(0).trim().length() == 0){
				break;
			}else{
				String voyage_name = list.get(0);
				String ship_name = list.get(1);
				String secure_flag = list.get(2);
				String remark = list.get(3);
				String start_date = list.get(4);
				String end_date = list.get(5);
				String voyage_officer = list.get(6);
				String funding_org = list.get(7);
				String funding_code = list.get(8);
				// Only the first record with this name is reused, and all of its listed fields are
				// overwritten, including creation time and status.
				List<VoyageReg> vArray = this.mReg.listByColumn("voyage_name", voyage_name, new String[0]);

				VoyageReg reg = null;
				if(vArray.size()>0)
				{
					reg = vArray.get(0);
				}else{
					reg = new VoyageReg();
				}
				reg.setCreate_time(LocalDateTime.now());
				reg.setFunding_code(funding_code);
				reg.setFunding_org(funding_org);
				// Only the exact text "是" maps to Active; any other value, including null, maps to
				// InActive.
				reg.setSerect_status("是".equals(secure_flag)?HmeFrameStatus.Active.toString():HmeFrameStatus.InActive.toString());
				reg.setShip_name(ship_name);
				reg.setVoyage_end_date(HmeLocalDateHelper.parseDate(end_date));
				reg.setVoyage_start_date(HmeLocalDateHelper.parseDate(start_date));
				reg.setVoyage_name(voyage_name);
				reg.setVoyage_officer(voyage_officer);
				reg.setVoyage_remark(remark);
				reg.setVoyage_status("Plan");
				reg.setVoyage_status_time(LocalDateTime.now());
				// Voyage length is derived from the two dates parsed just above.
				reg.setVoyage_days(HmeLocalDateHelper.calTimeDiff(reg.getVoyage_end_date(), reg.getVoyage_start_date()).intValue());
				// Records matched by name keep their tsy_id and are updated, while new ones are
				// inserted.
				if(reg.getTsy_id() == null) {
					this.mReg.insert(reg);
				}else {
					this.mReg.update(reg);					
				}
				array.add(reg);
				
			}
		}
		return array;
	}
	/**
	 * 删除航次
	 * @param voyage_id
	 */
	public void deleteVoyage(int voyage_id)
	{
		// Logs, navigation points and members tied to the voyage are deleted before the
		// registration row.
		this.mLog.deleteByColumn("voyage_id", voyage_id);
		this.mLog.deleteOtherByColumn(VoyageNavigation.class, "voyage_id", voyage_id);
		this.mLog.deleteOtherByColumn(VoyageMember.class, "voyage_id", voyage_id);
		this.mReg.delete(voyage_id);
	}
	
	/**
	 * Static so other services can pass their own log mapper; optr must not be null because its
	 * login name, id and name are copied into the entry, and the inserted log object is returned.
	 */
	public static VoyageLog logVoyage(IVoyageLogMapper mLog, int voyage_id, HmeFrameOptr optr, String log_type,String log_value)
	{
		VoyageLog log = new VoyageLog();
		log.setLog_type(log_type);
		log.setLog_value(log_value);
		log.setLogin_name(optr.getLogin_name());
		log.setOptr_id(optr.getOptr_id());
		log.setOptr_name(optr.getOptr_name());
		log.setVoyage_id(voyage_id);
		mLog.insert(log);
		return log;
	}
}
