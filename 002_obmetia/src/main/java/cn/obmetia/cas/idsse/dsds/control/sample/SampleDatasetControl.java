/*
 * Handles sample datasets: paged and single lookups go straight to the mapper, while edits,
 * spreadsheet imports and deletes go through SampleDatasetService. The write paths call
 * DSDSWebHelper.getFrameOptr(true) before touching any data, and edit and upload also pass its
 * result to the service as the operator.
 */
package cn.obmetia.cas.idsse.dsds.control.sample;

import cn.ixvatia.framework.exception.BusinessException;
import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.ixvatia.framework.helper.excel.HmeExcelReaderHelper;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.ixvatia.framework.jdbc.entity.Pageable;
import cn.obmetia.cas.idsse.dsds.helper.DSDSWebHelper;
import cn.obmetia.cas.idsse.dsds.service.sample.SampleDatasetService;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleDatasetMapper;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleDataset;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("sample/dataset")
@CrossOrigin
public class SampleDatasetControl extends HmeAjaxControl {
	
	@Autowired
	private ISampleDatasetMapper mDataset;
	@Autowired
	private SampleDatasetService sDataset;
	
	@RequestMapping(value = "page.htm")
	public HmeAjax page(Integer group, Integer limit, Integer start, String query, String order, String type) {
		// Missing or blank sort settings default to newest first, e.g. order=null and type=""
		// become create_time DESC.
		order = HmeStringHelper.hasValue(order) ? order : "create_time";
		type = HmeStringHelper.hasValue(type) ? type : "DESC";
		Pageable page = mDataset.datasetWithPage(group, start, limit, query, order, type);
		return new HmeAjax(page);
	}
	
	@RequestMapping(value = "find.htm")
	public HmeAjax find(int dataset_id) {
		return new HmeAjax(mDataset.find(dataset_id));
	}
	
	@RequestMapping(value = "edit.htm")
	public HmeAjax edit(SampleDataset dataset, Integer old_dataset_id) {
		
		// old_dataset_id may be null; it is forwarded together with the operator to editDataset,
		// whose result is what the client receives.
		return new HmeAjax(sDataset.editDataset(dataset, old_dataset_id, DSDSWebHelper.getFrameOptr(true)));
	}
	
	@CrossOrigin
	@RequestMapping(value = "upload.htm")
	public HmeAjax upload(MultipartFile file) {
		
		// Called before the sheet is read and its result discarded, so anything it raises stops
		// the request before any parsing; it is called again below to supply the operator.
		DSDSWebHelper.getFrameOptr(true);
		
		List<List<String>> values = HmeExcelReaderHelper.readSheet(file, 1, 40);
		
		// An empty sheet is rejected with a BusinessException before the service is reached, so
		// uploadSample never receives an empty list.
		if (values.size() == 0) throw new BusinessException("导入的文件中无有效数据，请检查！");
		
		sDataset.uploadSample(values, DSDSWebHelper.getFrameOptr(true));
		
		return new HmeAjax();
	}
	
	@RequestMapping(value = "delete.htm")
	public HmeAjax delete(int tsy_id) {
		// Called ahead of deleteDataset with its result unused, so a failure here prevents the
		// delete.
		DSDSWebHelper.getFrameOptr(true);
		
		sDataset.deleteDataset(tsy_id);
		return new HmeAjax();
	}
	
}
