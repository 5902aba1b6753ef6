/*
 * Attaches an uploaded track file to the dataset whose diving_sn matches the file name, reusing
 * SampleDatasetTrackService for the actual import. The file is read into lines and its temporary
 * copy deleted before the dataset lookup runs.
 */
package cn.obmetia.cas.idsse.dsds.control.sample;

import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.ixvatia.framework.helper.io.HmeFileHelper;
import cn.ixvatia.framework.helper.io.HmeMultipartFileHelper;
import cn.obmetia.cas.idsse.dsds.helper.DSDSWebHelper;
import cn.obmetia.cas.idsse.dsds.service.sample.SampleDatasetTrackService;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleDatasetMapper;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleDataset;

import java.io.File;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("sample/diving")
@CrossOrigin
public class SampleDivingControl extends HmeAjaxControl {
	
	@Autowired
	private ISampleDatasetMapper mDataset;
	@Autowired
	private SampleDatasetTrackService sTrack;
	
	@CrossOrigin
	@RequestMapping(value = "upload.htm")
	public HmeAjax upload(MultipartFile file) {
		DSDSWebHelper.getFrameOptr(true);
		
		File f = HmeMultipartFileHelper.fromUpload(file);
		List<String> array = HmeFileHelper.readAsArray(f.getPath());
		f.delete();
		
		// The dataset is looked up by removing ".txt" from the original file name, e.g. "ABC.txt"
		// matches diving_sn "ABC"; replace removes every occurrence, not just a trailing one.
		List<SampleDataset> arrayDataset = mDataset.listByColumn("diving_sn", file.getOriginalFilename().replace(".txt", ""));
		// When no dataset matches, an empty success response is returned and the file is skipped
		// without an error.
		if (arrayDataset.size() == 0) return new HmeAjax();
		
		// When several datasets match, only the first one's tsy_id receives the track, and the
		// service's returned list is ignored here.
		sTrack.uploadTrack(arrayDataset.get(0).getTsy_id(), array, file.getOriginalFilename(), DSDSWebHelper.getFrameOptr(true));
		return new HmeAjax(file.getOriginalFilename());
	}
	
}
