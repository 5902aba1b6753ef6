/*
 * Manages the position tracks of a dataset: a summary of the first and last points, a listing
 * driven by a configured minutes value, upload of a plain-text track file and download of the
 * stored track as text. Upload copies the multipart file to disk, reads it into lines, deletes the
 * copy and hands the lines to SampleDatasetTrackService. Download works the other way round,
 * writing one text line per stored point to a temp file and sending it under the dataset's stored
 * track file name.
 */
package cn.obmetia.cas.idsse.dsds.control.sample;

import cn.ixvatia.framework.exception.BusinessException;
import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.ixvatia.framework.frame.helper.HmeWebHelper;
import cn.ixvatia.framework.helper.io.HmeFileHelper;
import cn.ixvatia.framework.helper.io.HmeMultipartFileHelper;
import cn.ixvatia.framework.helper.time.HmeLocalDateHelper;
import cn.ixvatia.framework.jdbc.entity.OrderBy;
import cn.ixvatia.framework.jdbc.entity.SqlQuery;
import cn.obmetia.cas.idsse.dsds.helper.DSDSParamHelper;
import cn.obmetia.cas.idsse.dsds.helper.DSDSWebHelper;
import cn.obmetia.cas.idsse.dsds.service.sample.SampleDatasetTrackService;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleDatasetMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleDatasetTrackMapper;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleDataset;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleDatasetTrack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("sample/dataset/track")
@CrossOrigin
public class SampleDatasetTrackControl extends HmeAjaxControl {
	
	@Autowired
	private ISampleDatasetMapper mData;
	@Autowired
	private ISampleDatasetTrackMapper mTrack;
	@Autowired
	private SampleDatasetTrackService sTrack;
	
	@RequestMapping(value = "total.htm")
	public HmeAjax total(int dataset_id) {
		
		// totalTrack supplies the min_time and max_time for the dataset; a null result is answered
		// with an empty map, not an error.
		Map<String, Object> value = mTrack.totalTrack(dataset_id);
		Map<String, Object> mapReturn = new HashMap<>();
		if (value == null) return new HmeAjax(mapReturn);
		
		// Fetches the point recorded exactly at min_time and keeps the first match, so if several
		// points share that time only one is returned; this step relies on at least one row
		// matching, because get(0) on an empty list throws.
		SampleDatasetTrack start = mTrack.list(SqlQuery.create()
				.addCondition("dataset_id", dataset_id)
				.addCondition("track_time", value.get("min_time")))
				.get(0);
		SampleDatasetTrack end = mTrack.list(SqlQuery.create()
				.addCondition("dataset_id", dataset_id)
				.addCondition("track_time", value.get("max_time")))
				.get(0);
		
		mapReturn.put("start", start);
		mapReturn.put("end", end);
		
		return new HmeAjax(mapReturn);
	}
	
	@RequestMapping(value = "list.htm")
	public HmeAjax list(int dataset_id) {
		// The minutes value comes from DSDSParamHelper and is passed to listTrack unchanged.
		return new HmeAjax(mTrack.listTrack(dataset_id, DSDSParamHelper.DatasetNaviagtionTicketMinutes));
	}
	
	@CrossOrigin
	@RequestMapping(value = "upload.htm")
	public HmeAjax upload(int dataset_id, MultipartFile file) {
		DSDSWebHelper.getFrameOptr(true);
		
		File f = HmeMultipartFileHelper.fromUpload(file);
		List<String> array = HmeFileHelper.readAsArray(f.getPath());
		// The temporary copy is removed as soon as its lines are in memory, since the service
		// works on the list and not on the file.
		f.delete();
		
		List<SampleDatasetTrack> list = sTrack.uploadTrack(dataset_id, array, file.getOriginalFilename(), DSDSWebHelper.getFrameOptr(true));
		// An empty list from uploadTrack becomes a BusinessException, so an upload that stores no
		// points fails instead of echoing the file name.
		if (list.size() == 0) throw new BusinessException("未找到有效的轨迹文件(已忽略相同的记录)！");
		return new HmeAjax(file.getOriginalFilename());
	}
	
	@RequestMapping(value = "download.htm")
	public void download(int dataset_id) {
		SampleDataset dataset = mData.find(dataset_id);
		// Points are ordered by track_time, so the file lists them chronologically.
		List<SampleDatasetTrack> array = mTrack.listByColumnWithOrder("dataset_id", dataset_id, OrderBy.of("track_time"));
		
		List<String> values = new ArrayList<>();
		for (SampleDatasetTrack nav : array) {
			// Each line holds longitude, latitude and the formatted time separated by single
			// spaces; any space inside the formatted time becomes a hyphen, which keeps the time a
			// single token.
			values.add(nav.getTrack_lon() + " " + nav.getTrack_lat() + " " +  HmeLocalDateHelper.format(nav.getTrack_time()).replace(" ", "-"));
		}
		File tmpFile = HmeFileHelper.createTempFile();
		HmeFileHelper.writeFile(tmpFile, values);
		
		// The download is named after the dataset's diving_track_file value.
		HmeWebHelper.downloadFile(tmpFile, dataset.getDiving_track_file(), true);
	}
	
}
