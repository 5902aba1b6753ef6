/*
 * Imports a dive track text file. Each line up to the first blank one gives longitude, latitude
 * and time, and is parsed into a track point. The file name without ".txt" is the dive serial.
 * Every dataset with that diving_sn gets its old points deleted, the new points inserted and its
 * track file name set, and then createDiving is called once with the serial. All rows are parsed
 * before any write, so a bad row stops the import before anything is deleted.
 */
package cn.obmetia.cas.idsse.dsds.service.sample;

import cn.ixvatia.data.frame.model.HmeFrameOptr;
import cn.ixvatia.framework.exception.BusinessException;
import cn.ixvatia.framework.frame.helper.HmeFrameAssertHelper;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.ixvatia.framework.helper.time.HmeLocalDateHelper;
import cn.obmetia.data.cas.idsse.dsds.mapper.dict.IDictGeomMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleDatasetMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleDatasetTrackMapper;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleDataset;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleDatasetTrack;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SampleDatasetTrackService {

	@Autowired
	private ISampleDatasetTrackMapper mTrack;

	@Autowired
	private ISampleDatasetMapper mDataset;

	@Autowired
	private IDictGeomMapper iGeom;

	/**
	 * Returns the parsed points. If the first line is blank the list is empty and nothing is
	 * deleted, inserted or updated.
	 */
	public List<SampleDatasetTrack> uploadTrack(int dataset_id, List<String> array, String file_name, HmeFrameOptr optr) {
		HmeFrameAssertHelper.hasValue(array, "潜次轨迹文件为空，请检查！");
		List<SampleDatasetTrack> navArray = new ArrayList<SampleDatasetTrack>();
		String dv_sn = file_name.replace(".txt", "");
		List<SampleDataset> sdArray = mDataset.listByColumn("diving_sn", dv_sn);
		if(sdArray.size() == 0) {
			throw new BusinessException("未找到潜次[" + dv_sn + "]对应的数据集！");
		}
		
		for (int i = 0; i < array.size() && array.get(i).trim().length() != 0; i++) {
			String[] values = HmeStringHelper.splitWithSpace(array.get(i));
			if (values.length < 3) {
				throwError(i, "列不足，至少需要3列");
			}
			String lon = values[0];
			String lat = values[1];
			String time = values[2];

			// A time such as 2023-09-18-21:58:35 splits into four parts and is rejoined as
			// 2023-09-18 21:58:35. A trailing .000, as in 21:58:35.000, is dropped first.
			String[] vs = time.split("-");
			if (vs.length != 4) {
				throwError(i, "时间[" + time + "]格式错误，样例 2023-09-18-21:58:35");
			}
			LocalDateTime curTime = HmeLocalDateHelper.parseDateTime(vs[0] + "-" + vs[1] + "-" + vs[2] + " " + vs[3].replace(".000", ""));

			if (curTime == null) {
				throwError(i, "时间[" + time + "]格式错误，样例 2023-09-18-21:58:35");
			}

			SampleDatasetTrack nav = new SampleDatasetTrack();
			nav.setTrack_lat(lat);
			nav.setTrack_lon(lon);
			nav.setTrack_time(curTime);
			navArray.add(nav);
		}

		if (navArray.size() > 0) {
			for(SampleDataset ds : sdArray) {
				// 删除原轨迹
				mTrack.deleteByColumn("dataset_id", ds.getTsy_id());

				// 逐条新增轨迹点
				for (SampleDatasetTrack nav : navArray) {
					// The same point objects are inserted once for each dataset, so the id is
					// cleared and the dataset id reset before each insert. The returned points
					// keep the last dataset's id.
					nav.setTsy_id(null);
					nav.setDataset_id(ds.getTsy_id());
					mTrack.insert(nav);
				}
				
				// 更新轨迹文件名称
				SampleDataset d = new SampleDataset();
				d.setTsy_id(ds.getTsy_id());
				d.setDiving_track_file(file_name);
				
				mDataset.update(d);
			}
			
			iGeom.createDiving(dv_sn);

			return navArray;
		}
		return navArray;
	}

	/**
	 * row is the zero-based list index, so the message shows row + 1.
	 */
	public void throwError(int row, String msg) {
		throw new BusinessException("潜次轨迹文件导入失败->第[" + (row + 1) + "]行:" + msg);
	}

}
