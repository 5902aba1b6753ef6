/*
 * Receives a line track upload for a dataset: the multipart file is copied to disk, read into a
 * list of lines and the copy deleted, then the lines go to SampleLineTrackService together with
 * dataset_id and the original file name. The response echoes that file name back to the client.
 */
package cn.obmetia.cas.idsse.dsds.control.sample;

import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.ixvatia.framework.helper.io.HmeFileHelper;
import cn.ixvatia.framework.helper.io.HmeMultipartFileHelper;
import cn.obmetia.cas.idsse.dsds.service.sample.SampleLineTrackService;

import java.io.File;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("sample/line/track")
@CrossOrigin
public class SampleLineTrackControl extends HmeAjaxControl {
	
	@Autowired
	private SampleLineTrackService sTrack;
	
	@CrossOrigin
	@RequestMapping(value = "upload.htm")
	public HmeAjax upload(int dataset_id, MultipartFile file) {
		
		File f = HmeMultipartFileHelper.fromUpload(file);
		List<String> array = HmeFileHelper.readAsArray(f.getPath());
		// The lines are fully read before the delete, so the service never depends on the
		// temporary file still being there.
		f.delete();
		
		sTrack.uploadTrack(dataset_id, array, file.getOriginalFilename());
		return new HmeAjax(file.getOriginalFilename());
	}
	
}
