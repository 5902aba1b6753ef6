/*
 * Replaces a voyage's participant list with rows from a table and also edits or deletes single
 * participant records. uploadMember first deletes every member of the voyage. It then inserts one
 * member per row until it reaches a row whose name cell is blank. Any unit name not yet in the
 * unit dictionary is added to it, and a voyage log entry is written through
 * VoyageRegService.logVoyage when at least one row was stored. editMember inserts the record when
 * tsy_id is null and updates it otherwise.
 */
package cn.obmetia.cas.idsse.dsds.service.voyage;

import cn.ixvatia.data.frame.model.HmeFrameOptr;
import cn.ixvatia.framework.exception.BusinessException;
import cn.ixvatia.framework.frame.helper.HmeFrameAssertHelper;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.ixvatia.framework.helper.time.HmeLocalDateHelper;
import cn.obmetia.data.cas.idsse.dsds.mapper.dict.IDictUnitSailMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.voyage.IVoyageLogMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.voyage.IVoyageMemberMapper;
import cn.obmetia.data.cas.idsse.dsds.model.dict.DictUnitSail;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageMember;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VoyageMemberService
{
	
	@Autowired
	private IVoyageMemberMapper mMember;
	@Autowired
	private IDictUnitSailMapper iUnit;
	@Autowired
	private IVoyageLogMapper mLog;
	
	public List<VoyageMember> uploadMember(int voyage_id,List<List<String>> values, HmeFrameOptr optr)
	{
		// The check runs before the delete, so an empty upload fails and leaves the existing
		// members in place.
		HmeFrameAssertHelper.hasValue(values, "参航人员数量为空，请检查！");
		// Base date for numeric day counts: a birthday cell of "100" becomes 1900-01-01 plus 100
		// days, which is 1900-04-11.
		LocalDate startDate = HmeLocalDateHelper.parseDate("1900-01-01");
		// Each row read after this must have at least six cells, because indexes 0 to 5 are read
		// and a shorter list throws IndexOutOfBoundsException.
		mMember.deleteByColumn("voyage_id", voyage_id);
		List<VoyageMember> memberArray = new ArrayList<>();
		for(int i = 0;i<values.size();i++)
		{
			List<String> list = values.get(i);
			// The first row with a null or blank name ends the import, and any rows after it are
			// ignored.
			if(list.get(0)==null || list.get(0).trim().length() == 0){
				break;
			}else{
				VoyageMember m = new VoyageMember();
				m.setMember_name(list.get(0));
				m.setMember_sex(list.get(1));
				String date = list.get(2);
				if(date != null)
				{
					try{
						// A non-numeric cell makes Integer.parseInt throw, and the catch leaves
						// the birthday unset.
						m.setMember_birthday(HmeLocalDateHelper.format(startDate.plusDays(Integer.parseInt(date))));
					}catch(Exception e){
					}
					// Falls back to the raw cell text, so "1990-05-12" is stored unchanged.
					if(m.getMember_birthday() == null)
					{
						m.setMember_birthday(date);
					}
				}
				m.setMember_unit(list.get(3));
				m.setMember_dept(list.get(4));
				m.setMember_remark(list.get(5));
				m.setVoyage_id(voyage_id);
				
				mMember.insert(m);
				//保存单位信息
				if(HmeStringHelper.hasValue(m.getMember_unit()) && iUnit.listByColumn("unit_name", m.getMember_unit(), new String[0]).size()==0)
				{
					// A unit is added only when the name is non-blank and no dictionary entry has
					// that name yet, so a unit repeated in the same upload is stored once.
					DictUnitSail unit = new DictUnitSail();
					unit.setUnit_name(m.getMember_unit());
					unit.setCreate_time(LocalDateTime.now());
					iUnit.insert(unit);
				}
				memberArray.add(m);						
			}
		}
		// No log entry is written when nothing was imported.
		if(memberArray.size()>0)
		{
			VoyageRegService.logVoyage(mLog, voyage_id, optr, "UploadMebmer", "成功导入["+memberArray.size()+"]条参航人员");
		}
		return memberArray;
	}
	public void throwError(int row,String msg)
	{
		throw new BusinessException("航次参航人员导入失败->第["+(row+1)+"]行:"+msg);
	}
	public void editMember(VoyageMember member)
	{
		// A null tsy_id marks a new record.
		if(member.getTsy_id() == null)
		{
			mMember.insert(member);
		}else{
			mMember.update(member);
		}
	}
	public void deleteMember(int member_id)
	{
		mMember.delete(member_id);
	}
}
