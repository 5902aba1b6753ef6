/*
 * Imports a sampling-line track file in one of two ways, chosen by the file name. A name ending in
 * "m.txt" rebuilds the dataset's lines. Its rows are split into segments by ">>" rows, and each
 * segment becomes one inserted line spanning its first to its last point. Any other name is a dive
 * serial. For every dataset with that diving_sn, each segment's points replace the track of the
 * existing line whose seq matches the segment number. Reading stops at the first blank row, and
 * the method always returns an empty list.
 */
package cn.obmetia.cas.idsse.dsds.service.sample;

import cn.ixvatia.framework.exception.BusinessException;
import cn.ixvatia.framework.frame.helper.HmeFrameAssertHelper;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.ixvatia.framework.helper.log.HmeLogHelper;
import cn.ixvatia.framework.helper.time.HmeLocalDateHelper;
import cn.ixvatia.framework.jdbc.entity.SqlQuery;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleDatasetMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleLineMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleLineTrackMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.voyage.IVoyageRegMapper;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleDataset;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleLine;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleLineTrack;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageReg;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SampleLineTrackService {

	@Autowired
	private ISampleLineTrackMapper mTrack;

	@Autowired
	private ISampleLineMapper mLine;

	@Autowired
	private IVoyageRegMapper mVoyage;

	@Autowired
	private ISampleDatasetMapper mDataset;

	public List<SampleLineTrack> uploadTrack(int dataset_id, List<String> array, String file_name) {
		HmeFrameAssertHelper.hasValue(array, "测线轨迹文件为空，请检查！");

		// The name is lowercased only for this test, so "_200M.TXT" also takes this branch.
		if (file_name.toLowerCase().endsWith("m.txt")) {
			SampleDataset ds = mDataset.find(dataset_id);
			if (ds == null) {
				throw new BusinessException("未找到对应的数据集信息！");
			}
			VoyageReg voyage = mVoyage.find(ds.getVoyage_id());

			// The height is the part after the first "_" once ".txt" and every "m" are removed.
			// For example, "line_200m.txt" becomes "line_200", which gives "200".
			String heigth = file_name.replace(".txt", "").replaceAll("m", "").split("_")[1];

			// All lines of the dataset are deleted before the rows are read.
			mLine.deleteByColumn("dataset_id", dataset_id);

			// Segments are numbered from 1, so the first line gets seq "01".
			int index = 1;
			SampleLine line = new SampleLine();
			for (int i = 0; i < array.size() && array.get(i).trim().length() != 0; i++) {
				String[] values = HmeStringHelper.splitWithSpace(array.get(i));

				// A ">>" row inserts the current line even when no point was read into it, and
				// then starts the next segment.
				if (values[0].equals(">>")) {
					// 保存上一段轨迹的测线
					createLine(voyage, ds, line, heigth, index);
					line = new SampleLine();
					HmeLogHelper.info("dataset_index:" + index);
					index++;
				} else {
					if (values.length < 3) {
						throwError(i, "列不足，至少需要3列");
					}

					String lon = values[0];
					String lat = values[1];
					String time = values[2];

					// 验证经度
					try {
						double d = Double.parseDouble(lon);
						if (d > 180) {
							throwError(i, "经度[" + lon + "]不能大于 180°");
						}
						if (d < 0) {
							throwError(i, "经度[" + lon + "]不能小于 0°");
						}
					} catch (NumberFormatException e) {
						throwError(i, "经度[" + lon + "]格式错误");
					}

					// 验证纬度
					try {
						double d = Double.parseDouble(lat);
						if (d > 90) {
							throwError(i, "纬度[" + lat + "]不能大于 90°");
						}
						if (d < 0) {
							throwError(i, "纬度[" + lat + "]不能小于 0°");
						}
					} catch (NumberFormatException e) {
						throwError(i, "纬度[" + lat + "]格式错误");
					}

					String[] vs = time.split("-");
					if (vs.length != 4) {
						throwError(i, "时间[" + time + "]格式错误，样例 2023-09-18-21:58:35");
					}

					LocalDateTime curTime = HmeLocalDateHelper
							.parseDateTime(vs[0] + "-" + vs[1] + "-" + vs[2] + " " + vs[3]);

					if (curTime == null) {
						throwError(i, "时间[" + time + "]格式错误，样例 2023-09-18-21:58:35");
					}

					// Start values come only from a segment's first point. The end values are
					// overwritten by each point, so they hold the last one.
					if (line.getStart_lat() == null) {
						line.setStart_lat(lat);
					}
					if (line.getStart_lon() == null) {
						line.setStart_lon(lon);
					}
					if (line.getStart_time() == null) {
						line.setStart_time(curTime);
					}

					line.setEnd_lat(lat);
					line.setEnd_lon(lon);
					line.setEnd_time(curTime);
				}
			}
			// 创建最后一个轨迹的测线
			createLine(voyage, ds, line, heigth, index);
		} else {
			// A name such as "X_Clean.txt" gives the serial "X".
			String dv_sn = file_name.replace(".txt", "").replace("_Clean", "");
			List<SampleDataset> sdArray = mDataset.listByColumn("diving_sn", dv_sn);
			if (sdArray.size() == 0) {
				throw new BusinessException("未找到潜次[" + dv_sn + "]对应的数据集！");
			}

			// The whole file is parsed again for each dataset. The segment index restarts at 1 and
			// the point lists are new, so no point object is shared between datasets.
			for (SampleDataset ds : sdArray) {
				int index = 1;
				List<SampleLineTrack> navArray = new ArrayList<SampleLineTrack>();
				for (int i = 0; i < array.size(); i++) {
					// A blank line ends reading; the last segment is saved after the loop.
					if (array.get(i).trim().length() == 0) {
						break;
					}

					String[] values = HmeStringHelper.splitWithSpace(array.get(i));

					if (values[0].equals(">>")) {
						// This flushes the finished segment. update ignores an empty list, so
						// repeated ">>" rows write nothing.
						update(file_name, ds, index, navArray);
						navArray = new ArrayList<SampleLineTrack>();
						index++;
					} else {
						if (values.length < 3) {
							throwError(i, "列不足，至少需要3列");
						}

						String lon = values[0];
						String lat = values[1];
						String time = values[2];

						// 验证经度
						try {
							double d = Double.parseDouble(lon);
							if (d > 180) {
								throwError(i, "经度[" + lon + "]不能大于 180°");
							}
							if (d < 0) {
								throwError(i, "经度[" + lon + "]不能小于 0°");
							}
						} catch (NumberFormatException e) {
							throwError(i, "经度[" + lon + "]格式错误");
						}

						// 验证纬度
						try {
							double d = Double.parseDouble(lat);
							if (d > 90) {
								throwError(i, "纬度[" + lat + "]不能大于 90°");
							}
							if (d < 0) {
								throwError(i, "纬度[" + lat + "]不能小于 0°");
							}
						} catch (NumberFormatException e) {
							throwError(i, "纬度[" + lat + "]格式错误");
						}

						String[] vs = time.split("-");
						if (vs.length != 4) {
							throwError(i, "时间[" + time + "]格式错误，样例 2023-09-18-21:58:35");
						}

						LocalDateTime curTime = HmeLocalDateHelper
								.parseDateTime(vs[0] + "-" + vs[1] + "-" + vs[2] + " " + vs[3]);

						if (curTime == null) {
							throwError(i, "时间[" + time + "]格式错误，样例 2023-09-18-21:58:35");
						}

						SampleLineTrack nav = new SampleLineTrack();
						nav.setTrack_lat(lat);
						nav.setTrack_lon(lon);
						nav.setTrack_time(curTime);
						navArray.add(nav);
					}
				}
				// This saves the last segment, which no ">>" row closes.
				update(file_name, ds, index, navArray);
			}
		}

		return new ArrayList<SampleLineTrack>();
	}

	/**
	 * Fills a line from the dataset and voyage and inserts it. The index becomes a two-digit seq
	 * that also serves as line_sn and as the name suffix; index 3 gives "03" and the name dataset
	 * name + "_03".
	 */
	public void createLine(VoyageReg voyage, SampleDataset ds, SampleLine line, String heigth, int index) {
		line.setCreate_time(LocalDateTime.now());
		line.setDataset_id(ds.getTsy_id());
		line.setFunding_org(voyage.getFunding_org());
		line.setDataset_name(ds.getDataset_name());
		line.setLine_deep(heigth);
		line.setPublish_rule("不公开");
		line.setSample_status("原始数据");
		line.setSample_seq(HmeStringHelper.leftPad(index + "", 2, '0'));
		line.setLine_sn(line.getSample_seq());
		line.setSample_name(ds.getDataset_name() + "_" + line.getSample_seq());
		mLine.insert(line);
	}

	/**
	 * Looks up the line by dataset and two-digit seq. If none matches, the points are dropped.
	 * Otherwise the first match loses its old points, gets the new ones, and has its track file
	 * name set.
	 */
	public void update(String file_name, SampleDataset ds, int index, List<SampleLineTrack> navArray) {
		if (navArray.size() == 0) {
			return;
		}
		String sn = HmeStringHelper.leftPad(index + "", 2, '0');
		List<SampleLine> lineArray = mLine.list(SqlQuery.create().addCondition("dataset_id", ds.getTsy_id())
				.addCondition("sample_seq", sn));

		if (lineArray.size() > 0) {
			mTrack.deleteByColumn("line_id", lineArray.get(0).getTsy_id());
			// 逐条新增轨迹点
			for (SampleLineTrack nav : navArray) {
				nav.setDataset_id(ds.getTsy_id());
				nav.setTrack_index(sn);
				nav.setLine_id(lineArray.get(0).getTsy_id());
				mTrack.insert(nav);
			}

			// 更新轨迹文件名称
			SampleLine line = new SampleLine();
			line.setTsy_id(lineArray.get(0).getTsy_id());
			line.setTrack_file_name(file_name);
			mLine.update(line);
		}
		navArray = new ArrayList<SampleLineTrack>();
	}

	/**
	 * row is the zero-based list index, so the message shows row + 1.
	 */
	public void throwError(int row, String msg) {
		throw new BusinessException("测线轨迹文件导入失败->第[" + (row + 1) + "]行:" + msg);
	}

}
