/*
 * Replaces a voyage's navigation track with text lines, each holding longitude, latitude and a
 * timestamp separated by whitespace. Existing points are deleted, and each parsed line is inserted
 * in order until the first blank line. A malformed line stops the import with a BusinessException
 * from throwError. When any points were stored, the voyage registration is updated with the file
 * name and the mileage that DSDSGeoCalculator computes over all points, iGeom.createVoyage is
 * called with the voyage name, and a log entry is written.
 */
package cn.obmetia.cas.idsse.dsds.service.voyage;

import cn.ixvatia.data.frame.model.HmeFrameOptr;
import cn.ixvatia.framework.exception.BusinessException;
import cn.ixvatia.framework.frame.helper.HmeFrameAssertHelper;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.ixvatia.framework.helper.time.HmeLocalDateHelper;
import cn.obmetia.cas.idsse.dsds.helper.DSDSGeoCalculator;
import cn.obmetia.data.cas.idsse.dsds.mapper.dict.IDictGeomMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.voyage.IVoyageLogMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.voyage.IVoyageNavigationMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.voyage.IVoyageRegMapper;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageNavigation;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageReg;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VoyageNavigationService 
{
	@Autowired
	private IVoyageNavigationMapper mNav;
	@Autowired
	private IVoyageRegMapper mVoyage;
	@Autowired
	private IVoyageLogMapper mLog;
	@Autowired
	private IDictGeomMapper iGeom;
	
	public List<VoyageNavigation> uploadNavigation(int voyage_id,List<String> array, String file_name,HmeFrameOptr optr)
	{
		// The check runs before the delete, so an empty file leaves the current track in place.
		HmeFrameAssertHelper.hasValue(array,"航次导航文件为空，请检查！");
		List<VoyageNavigation> navArray = new ArrayList<>();
		mNav.deleteByColumn("voyage_id", voyage_id);
		
		for(int i = 0;i<array.size();i++)
		{
			// A blank line ends the import, and later lines are ignored.
			if(array.get(i).trim().length() == 0)
			{
				break;
			}
			String[] values = HmeStringHelper.splitWithSpace(array.get(i));
			// throwError always throws, so the columns below are read only when at least three
			// exist; any extra columns are ignored.
			if(values.length<3)
			{
				throwError(i, "列不足，至少需要3列");
			}
			//经度 纬度 时间
			String lon = values[0];
			String lat = values[1];
			String time = values[2];
			// "2023-09-18-21:58:35" splits into "2023", "09", "18" and "21:58:35", which are
			// rebuilt as "2023-09-18 21:58:35"; a ".000" suffix on the time is removed first.
			String[] vs = time.split("-");
			if(vs.length != 4)
			{
				throwError(i, "时间["+time+"]格式错误，样例 2023-09-18-21:58:35");
			}
			LocalDateTime curTime = HmeLocalDateHelper.parseDateTime(vs[0]+"-"+vs[1]+"-"+vs[2]+" "+vs[3].replace(".000", ""));
			// A null result means the rebuilt text did not parse.
			if(curTime == null)
			{
				throwError(i, "时间["+time+"]格式错误，样例 2023-09-18-21:58:35");
			}
			VoyageNavigation nav = new VoyageNavigation();
			// Latitude and longitude are stored as the text given, without range checks.
			nav.setNav_lat(lat);
			nav.setNav_lon(lon);
			nav.setNav_time(curTime);
			nav.setVoyage_id(voyage_id);
			mNav.insert(nav);
			navArray.add(nav);
		}
		if(navArray.size()>0)
		{
			// A new object carrying only the voyage id, the file name and the mileage is passed to
			// update.
			VoyageReg voyage = new VoyageReg();
			voyage.setTsy_id(voyage_id);
			voyage.setNavigation_file_name(file_name);
			
			//计算里程
			Double dValue = DSDSGeoCalculator.calcuateVoyage(navArray);
			// intValue truncates the mileage, so 12.9 becomes 12.
			voyage.setVoyage_mileage(dValue.intValue());
			
			mVoyage.update(voyage);	
			
			// The registration is read again to get the voyage name, which the object built above
			// does not hold.
			iGeom.createVoyage(mVoyage.find(voyage_id).getVoyage_name());
			
			VoyageRegService.logVoyage(mLog, voyage_id, optr, "UploadNavigation", "成功导入["+navArray.size()+"]条导航记录");
		}
		return navArray;
	}
	public void throwError(int row,String msg)
	{
		// The row index starts at zero, so adding one makes index 0 report as row [1].
		throw new BusinessException("航次导航文件导入失败->第["+(row+1)+"]行:"+msg);
	}
}
