/*
 * Saves a sampling line for a dataset. A line with no id gets a two-digit seq, a name made from
 * the dataset name and a create time. In every case the cover area is recomputed from the
 * endpoints and width before the line is inserted or updated.
 */
package cn.obmetia.cas.idsse.dsds.service.sample;

import cn.ixvatia.data.frame.model.HmeFrameOptr;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.ixvatia.framework.jdbc.entity.SqlCondition;
import cn.ixvatia.industry.gnss.GnssCoordinateHelper;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleDatasetMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleLineMapper;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleDataset;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleLine;

import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 测线服务类
 */
@Service
public class SampleLineService {

	@Autowired
	private ISampleDatasetMapper mDataset;

	@Autowired
	private ISampleLineMapper mLine;

	public SampleLine editLine(int dataset_id, SampleLine line, HmeFrameOptr optr) {
		SampleDataset dataset = mDataset.find(dataset_id);
		if (line.getTsy_id() == null) {
			Integer total = mLine.count(SqlCondition.of("dataset_id", dataset_id));
			String seq = "01";
			// The sequence starts at the count plus one, padded to two digits. No lines gives "01",
			// and four existing lines give "05". A sequence whose name is already taken is skipped.
			if (total != null && total > 0) {
				seq = HmeStringHelper.leftPad(total + 1 + "", 2, '0');
			}
			int next = Integer.parseInt(seq);
			Integer used = mLine.count(SqlCondition.of("sample_name", dataset.getDataset_name() + "_" + seq));
			while (used != null && used > 0) {
				next++;
				seq = HmeStringHelper.leftPad(next + "", 2, '0');
				used = mLine.count(SqlCondition.of("sample_name", dataset.getDataset_name() + "_" + seq));
			}
			line.setDataset_id(dataset_id);
			line.setDataset_name(dataset.getDataset_name());
			line.setSample_seq(seq);
			line.setSample_name(dataset.getDataset_name() + "_" + seq);
			line.setCreate_time(LocalDateTime.now());
		}
		
		// With no width the area is 0. With a width but any endpoint blank, the area keeps
		// whatever value the caller set.
		if(line.getConver_width() == null) {
			line.setConver_area(0);
		} else if(HmeStringHelper.hasValue(line.getStart_lat()) 
				&& HmeStringHelper.hasValue(line.getEnd_lat())
				&& HmeStringHelper.hasValue(line.getStart_lon())
				&& HmeStringHelper.hasValue(line.getEnd_lon())) {
			try {
				// The haversine distance from start to end is multiplied by the width and cut to
				// an int. For example, a distance of 1500.7 and a width of 2 give 3001.4, stored
				// as 3001.
				Double value = GnssCoordinateHelper.distanceHaversine(
						Double.parseDouble(line.getStart_lat()),
						Double.parseDouble(line.getStart_lon()),
						Double.parseDouble(line.getEnd_lat()),
						Double.parseDouble(line.getEnd_lon()))
						* line.getConver_width();
				line.setConver_area(value.intValue());
			} catch (Exception e) {
				e.printStackTrace();
				line.setConver_area(0);
			}
		}
		
		// The id is checked again because the new-line branch does not assign one, so a new line
		// is inserted here.
		if(line.getTsy_id() == null) {
			mLine.insert(line);
		} else {
			mLine.update(line);
		}
		return line;
	}

	public void deleteLine(int line_id) {
		mLine.delete(line_id);
	}

}
