package cn.obmetia.cas.idsse.dsds.service.sample;

import cn.ixvatia.data.frame.model.HmeFrameOptr;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.ixvatia.framework.jdbc.entity.SqlCondition;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleDatasetMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleStationMapper;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleDataset;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleStation;

import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 测站服务类
 */
@Service
public class SampleStationService {

	@Autowired
	private ISampleDatasetMapper mDataset;

	@Autowired
	private ISampleStationMapper mStation;

	/**
	 * A station without an id is new. Its seq is the count plus one padded to two digits (no
	 * stations gives "01", four give "05"; a seq whose name is taken is skipped), and its name
	 * is the dataset name plus "_" plus the seq. A station with an id is updated as given and keeps its seq and name.
	 */
	public SampleStation editStation(int dataset_id, SampleStation satation, HmeFrameOptr optr) {
		SampleDataset dataset = mDataset.find(dataset_id);
		if (satation.getTsy_id() == null) {
			Integer total = mStation.count(SqlCondition.of("dataset_id", dataset_id));
			String seq = "01";
			if (total != null && total > 0) {
				seq = HmeStringHelper.leftPad(total + 1 + "", 2, '0');
			}
			int next = Integer.parseInt(seq);
			Integer used = mStation.count(SqlCondition.of("sample_name", dataset.getDataset_name() + "_" + seq));
			while (used != null && used > 0) {
				next++;
				seq = HmeStringHelper.leftPad(next + "", 2, '0');
				used = mStation.count(SqlCondition.of("sample_name", dataset.getDataset_name() + "_" + seq));
			}
			satation.setDataset_id(dataset_id);
			satation.setDataset_name(dataset.getDataset_name());
			satation.setSample_seq(seq);
			satation.setSample_name(dataset.getDataset_name() + "_" + seq);
			satation.setCreate_time(LocalDateTime.now());
			mStation.insert(satation);
		} else {
			mStation.update(satation);
		}
		return satation;
	}

	public void deleteStation(int satation_id) {
		mStation.delete(satation_id);
	}

}
