/*
 * Stores and imports sample dataset records and their survey-line or station samples through the
 * injected mappers. editDataset validates one dataset, derives its durations and name, and either
 * inserts it or updates it by id. When it inserts, it can carry the track file and track rows over
 * from an earlier dataset. uploadSample walks spreadsheet rows after the header, resolves voyage,
 * platform, equipment and data names to dictionary rows, upserts the dataset by its derived name,
 * then replaces the one line or station sample the row describes. Dataset names, which combine
 * voyage, diving number or platform alias, equipment alias and data alias, serve as lookup keys,
 * so both methods must build them the same way.
 */
package cn.obmetia.cas.idsse.dsds.service.sample;

import cn.ixvatia.data.frame.model.HmeFrameOptr;
import cn.ixvatia.framework.exception.BusinessException;
import cn.ixvatia.framework.frame.helper.HmeFrameAssertHelper;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.ixvatia.framework.helper.time.HmeLocalDateHelper;
import cn.ixvatia.framework.helper.time.HmeTimeHelper;
import cn.ixvatia.framework.jdbc.entity.OrderBy;
import cn.ixvatia.framework.jdbc.entity.SqlCondition;
import cn.ixvatia.framework.jdbc.entity.SqlQuery;
import cn.obmetia.data.cas.idsse.dsds.mapper.dict.IDictDataMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.dict.IDictEquipmentMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.dict.IDictPlatformMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleDatasetMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleDatasetTrackMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleLineMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleStationMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.voyage.IVoyageMemberMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.voyage.IVoyageRegMapper;
import cn.obmetia.data.cas.idsse.dsds.model.dict.DictData;
import cn.obmetia.data.cas.idsse.dsds.model.dict.DictEquipment;
import cn.obmetia.data.cas.idsse.dsds.model.dict.DictPlatform;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleDataset;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleDatasetTrack;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleLine;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleStation;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageMember;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageReg;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton; every mapper is field-injected and no state is kept between calls, so each
 * method works only on its arguments and the database.
 */
@Service
public class SampleDatasetService {
	// 航次信息
	@Autowired
	private IVoyageRegMapper mVoyage;
	// 数据样品表
	@Autowired
	private ISampleDatasetMapper mDataset;
	/**
	 * Survey-line samples, written by uploadSample for the job type 测线作业.
	 */
	@Autowired
	private ISampleLineMapper mLine;
	/**
	 * Station samples, written by uploadSample for the job type 站位作业.
	 */
	@Autowired
	private ISampleStationMapper mStation;
	// 下潜子表
	@Autowired
	private ISampleDatasetTrackMapper mMapper;
	// 平台
	@Autowired
	private IDictPlatformMapper mPlatform;
	// 设备
	@Autowired
	private IDictEquipmentMapper mEquipment;
	// 数据
	@Autowired
	private IDictDataMapper mData;
	/**
	 * Voyage members, used only to look up each driver's unit by name within the imported voyage.
	 */
	@Autowired
	private IVoyageMemberMapper mMember;

	/**
	 * Voyage, platform, equipment and data ids and the job type are required, and the voyage must
	 * exist, before anything is written. A null tsy_id means a new dataset. If another dataset
	 * already has the derived name, that stored row is returned and nothing is inserted. Otherwise
	 * the dataset is inserted. If old_dataset_id is given and a diving number is set, the old
	 * dataset's track file and track rows are copied to the new one. A non-null tsy_id simply
	 * updates the row as given. optr is not read here.
	 */
	public SampleDataset editDataset(SampleDataset dataset, Integer old_dataset_id, HmeFrameOptr optr) {
		HmeFrameAssertHelper.isNotNull(dataset.getVoyage_id(), "航次号不能为空！");
		HmeFrameAssertHelper.isNotNull(dataset.getPlatform_id(), "平台类型不能为空！");
		HmeFrameAssertHelper.isNotNull(dataset.getEquipment_id(), "设备类型不能为空！");
		HmeFrameAssertHelper.isNotNull(dataset.getData_id(), "数据样品类型不能为空！");
		HmeFrameAssertHelper.isNotEmpty(dataset.getJob_type(), "作业类型不能为空！");
		VoyageReg voyage = mVoyage.find(dataset.getVoyage_id());
		HmeFrameAssertHelper.isNotNull(voyage, "未找到指定的航次信息，请检查！");
		if (dataset.getWater_in_time() != null && dataset.getWater_out_time() != null) {
			// Water minutes come from calTimeDiff between water-out and water-in time, truncated
			// to int; nothing is stored if either time is missing.
			dataset.setWater_minutes(HmeLocalDateHelper.calTimeDiff(dataset.getWater_out_time(), dataset.getWater_in_time(), HmeTimeHelper.TimeCompareType.Minute).intValue());
		}
		if (dataset.getBottom_time() != null && dataset.getReceive_time() != null) {
			// Here the job duration runs from bottom time to receive time, whereas uploadSample
			// measures it to throwing time.
			dataset.setJob_minutes(HmeLocalDateHelper.calTimeDiff(dataset.getReceive_time(), dataset.getBottom_time(), HmeTimeHelper.TimeCompareType.Minute).intValue());
		}
		if (dataset.getTsy_id() == null) {
			// Each dictionary row is read without a null check, so the ids validated above must
			// point at existing rows.
			DictPlatform platform = mPlatform.find(dataset.getPlatform_id());
			DictEquipment equipment = mEquipment.find(dataset.getEquipment_id());
			DictData data = mData.find(dataset.getData_id());
			dataset.setCreate_time(LocalDateTime.now());
			dataset.setPlatform_type(platform.getPlatform_name());
			dataset.setPlatform_alias(platform.getPlatform_alias());
			dataset.setEquipment_type(equipment.getEquipment_name());
			dataset.setEquipment_alias(equipment.getEquipment_alias());
			dataset.setData_alias(data.getData_alias());
			dataset.setData_type(data.getData_name());
			dataset.setVoyage_name(voyage.getVoyage_name());
			// For example, voyage "V1", an empty diving number, platform alias "P", equipment
			// alias "E" and data alias "D" give "V1_P_E_D". A diving number replaces the platform
			// alias.
			String dataset_name = voyage.getVoyage_name() + "_" + (HmeStringHelper.isEmpty(dataset.getDiving_sn()) ? dataset.getPlatform_alias() : dataset.getDiving_sn()) + "_" + dataset.getEquipment_alias() + "_" + dataset.getData_alias();
			SampleDataset ds = mDataset.findByColumn("dataset_name", dataset_name);
			if (ds != null) {
				return ds;
			}
			dataset.setDataset_name(dataset_name);
			// 插入当前数据集
			mDataset.insert(dataset);
			// Copying needs both an old id and a diving number; without them the new dataset
			// starts with no track data.
			if (old_dataset_id != null && HmeStringHelper.hasValue(dataset.getDiving_sn())) {
				SampleDataset old = mDataset.find(old_dataset_id);
				if (HmeStringHelper.hasValue(old.getDiving_track_file())) {
					// A fresh object holding only the id and the file path, so the update touches
					// just that path on the newly inserted row.
					SampleDataset dd = new SampleDataset();
					dd.setTsy_id(dataset.getTsy_id());
					dd.setDiving_track_file(old.getDiving_track_file());
					// 更新文件路径
					mDataset.update(dd);
					// 复制
					for (SampleDatasetTrack t : mMapper.listByColumnWithOrder("dataset_id", old_dataset_id, OrderBy.of("tsy_id"))) {
						t.setDataset_id(dataset.getTsy_id());
						t.setTsy_id(null);
						mMapper.insert(t);
					}
					return dataset;
				}
			}
		} else {
			mDataset.update(dataset);
		}
		return dataset;
	}

	// 批量导入数据样品（首行为表头）
	public List<SampleDataset> uploadSample(List<List<String>> values, HmeFrameOptr optr) {
		HmeFrameAssertHelper.hasValue(values, "导入的文件中无有效数据，请检查！");
		int i = 1;
		for (i = 1; i < values.size(); i++) {
			List<String> list = values.get(i);
			if (list.get(0) == null || list.get(0).trim().length() == 0) {
				break;
			}
			String voyage_name = list.get(0);
			String platform_type = list.get(1);
			String platform_name = list.get(2);
			String diving_name = list.get(3);
			String wiring_lon = list.get(4);
			String wiring_lat = list.get(5);
			String wiring_deep = list.get(6);
			String water_in_time = list.get(7);
			String water_out_time = list.get(8);
			String driver_left = list.get(9);
			String driver_right = list.get(10);
			String driver_master = list.get(11);
			String bottom_time = list.get(12);
			String throwing_time = list.get(13);
			String receive_time = list.get(14);
			String equipment_type = list.get(15);
			String equipment_sn = list.get(16);
			String job_type = list.get(17);
			String data_name = list.get(18);
			String station_seq = list.get(19);
			String sampling_time = list.get(20);
			String sampling_lon = list.get(21);
			String sampling_lat = list.get(22);
			String sampling_deep = list.get(23);
			String line_sn = list.get(24);
			String line_deep = list.get(25);
			String start_lon = list.get(26);
			String start_lat = list.get(27);
			String end_lon = list.get(28);
			String end_lat = list.get(29);
			String start_time = list.get(30);
			String end_time = list.get(31);
			String data_status = list.get(32);
			String remark = list.get(33);
			String data_role = list.get(34);
			String fouing_org = list.get(35);
			SampleDataset sa = new SampleDataset();
			// Voyage, platform type, equipment type and data type are matched by exact name.
			// throwError always throws, so the dereferences after each null check are reached only
			// when a row was found.
			VoyageReg voyage = mVoyage.findByColumn("voyage_name", voyage_name);
			if (voyage == null) {
				throwError(i, "航次[" + voyage_name + "]未找到，请先添加该航次");
			}
			sa.setVoyage_id(voyage.getTsy_id());
			sa.setVoyage_name(voyage_name);
			DictPlatform platform = mPlatform.findByColumn("platform_name", platform_type);
			if (platform == null) {
				throwError(i, "平台类型[" + platform_type + "]未找到，请先添加该平台类型");
			}
			sa.setPlatform_type(platform_type);
			sa.setPlatform_name(platform_name);
			sa.setPlatform_id(platform.getTsy_id());
			sa.setPlatform_alias(platform.getPlatform_alias());
			DictEquipment equipment = mEquipment.findByColumn("equipment_name", equipment_type);
			if (equipment == null) {
				throwError(i, "设备类型[" + equipment_type + "]未找到，请先添加该设备类型");
			}
			sa.setEquipment_alias(equipment.getEquipment_alias());
			sa.setEquipment_id(equipment.getTsy_id());
			sa.setEquipment_type(equipment_type);
			DictData data = mData.findByColumn("data_name", data_name);
			if (data == null) {
				throwError(i, "数据样品类型[" + data_name + "]未找到，请先添加该数据样品类型");
			}
			sa.setData_alias(data.getData_alias());
			sa.setData_id(data.getTsy_id());
			sa.setData_type(data.getData_name());
			sa.setJob_type(job_type);
			sa.setDiving_sn(diving_name);
			sa.setEquipment_sn(equipment_sn);
			if (HmeStringHelper.hasValue(wiring_lon)) {
				// Coordinates pass through checkValue to get four decimal places; depths are
				// stored as typed.
				sa.setWiring_lon(checkValue(wiring_lon));
			}
			if (HmeStringHelper.hasValue(wiring_lat)) {
				sa.setWiring_lat(checkValue(wiring_lat));
			}
			if (HmeStringHelper.hasValue(wiring_deep)) {
				sa.setWiring_deep(wiring_deep);
			}
			if (HmeStringHelper.hasValue(water_in_time)) {
				sa.setWater_in_time(HmeLocalDateHelper.parseDateTime(water_in_time));
			}
			if (HmeStringHelper.hasValue(water_out_time)) {
				sa.setWater_out_time(HmeLocalDateHelper.parseDateTime(water_out_time));
			}
			if (HmeStringHelper.hasValue(driver_left)) {
				sa.setDriver_left(driver_left);
				// Only the first matching member of this voyage supplies the unit; with no match
				// the unit stays unset.
				List<VoyageMember> mArray = mMember.list(SqlQuery.create().addCondition("voyage_id", voyage.getTsy_id()).addCondition("member_name", driver_left));
				if (mArray.size() > 0) {
					sa.setDriver_unit_left(mArray.get(0).getMember_unit());
				}
			}
			if (HmeStringHelper.hasValue(driver_right)) {
				sa.setDriver_right(driver_right);
				List<VoyageMember> mArray = mMember.list(SqlQuery.create().addCondition("voyage_id", voyage.getTsy_id()).addCondition("member_name", driver_right));
				if (mArray.size() > 0) {
					sa.setDriver_unit_right(mArray.get(0).getMember_unit());
				}
			}
			if (HmeStringHelper.hasValue(driver_master)) {
				sa.setDriver_master(driver_master);
			}
			if (HmeStringHelper.hasValue(bottom_time)) {
				sa.setBottom_time(HmeLocalDateHelper.parseDateTime(bottom_time));
			}
			if (HmeStringHelper.hasValue(throwing_time)) {
				sa.setThrowing_time(HmeLocalDateHelper.parseDateTime(throwing_time));
			}
			if (HmeStringHelper.hasValue(receive_time)) {
				sa.setReceive_time(HmeLocalDateHelper.parseDateTime(receive_time));
			}
			// Same naming rule as editDataset, so an import and a manual edit of the same row
			// resolve to the same dataset.
			String dataset_name = voyage.getVoyage_name() + "_" + (HmeStringHelper.isEmpty(diving_name) ? platform.getPlatform_alias() : diving_name) + "_" + equipment.getEquipment_alias() + "_" + data.getData_alias();
			sa.setDataset_name(dataset_name);
			if (sa.getWater_in_time() != null && sa.getWater_out_time() != null) {
				sa.setWater_minutes(HmeLocalDateHelper.calTimeDiff(sa.getWater_out_time(), sa.getWater_in_time(), HmeTimeHelper.TimeCompareType.Minute).intValue());
			}
			if (sa.getBottom_time() != null && sa.getThrowing_time() != null) {
				sa.setJob_minutes(HmeLocalDateHelper.calTimeDiff(sa.getThrowing_time(), sa.getBottom_time(), HmeTimeHelper.TimeCompareType.Minute).intValue());
			}
			// Datasets are upserted by name. An existing row's id is reused and overwritten with
			// this row's values; otherwise a new row is inserted with a creation time.
			SampleDataset ds = mDataset.findByColumn("dataset_name", dataset_name);
			if (ds == null) {
				sa.setCreate_time(LocalDateTime.now());
				mDataset.insert(sa);
			} else {
				sa.setTsy_id(ds.getTsy_id());
				mDataset.update(sa);
			}
			SampleLine line = new SampleLine();
			SampleStation st = new SampleStation();
			// The job type is checked only after the dataset has been written, so that write has
			// already been issued for a rejected row.
			if (HmeStringHelper.isEmpty(job_type)) {
				throwError(i, "作业类型为空，请检查！");
			}
			if ("测线作业".equals(job_type)) {
				if (HmeStringHelper.hasValue(fouing_org)) {
					line.setFunding_org(fouing_org);
				}
				if (HmeStringHelper.hasValue(line_sn)) {
					line.setLine_sn(line_sn);
				}
				if (HmeStringHelper.hasValue(start_lon)) {
					line.setStart_lon(checkValue(start_lon));
				}
				if (HmeStringHelper.hasValue(start_lat)) {
					line.setStart_lat(checkValue(start_lat));
				}
				if (HmeStringHelper.hasValue(end_lon)) {
					line.setEnd_lon(checkValue(end_lon));
				}
				if (HmeStringHelper.hasValue(end_lat)) {
					line.setEnd_lat(checkValue(end_lat));
				}
				if (HmeStringHelper.hasValue(start_time)) {
					line.setStart_time(HmeLocalDateHelper.parseDateTime(start_time));
				}
				if (HmeStringHelper.hasValue(end_time)) {
					line.setEnd_time(HmeLocalDateHelper.parseDateTime(end_time));
				}
				if (HmeStringHelper.hasValue(data_status)) {
					line.setSample_status(data_status);
				}
				line.setDataset_name(dataset_name);
				line.setDataset_id(sa.getTsy_id());
				// Without a line number, the sequence is the count of lines already under this
				// dataset name plus one. With 3 existing lines it becomes "04" and the name
				// "V1_P_E_D_04"; with none, or a null count, it becomes "01".
				if (HmeStringHelper.isEmpty(line_sn)) {
					Integer total = mLine.count(SqlCondition.of("dataset_name", dataset_name));
					String sample_code = "";
					int seq = 1;
					if (total != null && total - 0 != 0) {
						seq = total + 1;
						sample_code = dataset_name + "_" + HmeStringHelper.leftPad("" + seq, 2, '0');
					} else {
						sample_code = dataset_name + "_01";
					}
					line.setSample_seq(HmeStringHelper.leftPad("" + seq, 2, '0'));
					line.setSample_name(sample_code);
				} else {
					// A supplied number is left-padded to two digits and used for the line number,
					// the sequence and the sample-name suffix alike, so "3" yields "03".
					line.setLine_sn(HmeStringHelper.leftPad("" + line_sn, 2, '0'));
					line.setSample_seq(HmeStringHelper.leftPad("" + line_sn, 2, '0'));
					line.setSample_name(dataset_name + "_" + HmeStringHelper.leftPad("" + line_sn, 2, '0'));
				}
				if (HmeStringHelper.hasValue(line_deep)) {
					line.setLine_deep(line_deep);
				}
				if (HmeStringHelper.hasValue(remark)) {
					line.setSample_remark(remark);
				}
				if (HmeStringHelper.hasValue(data_role)) {
					line.setPublish_rule(data_role);
				}
				line.setCreate_time(LocalDateTime.now());
				// Any sample with the same name is deleted before the insert, so re-importing a
				// row replaces its sample instead of duplicating it.
				if (mLine.findByColumn("sample_name", line.getSample_name()) != null) {
					mLine.deleteByColumn("sample_name", line.getSample_name());
				}
				mLine.insert(line);
			} else if ("站位作业".equals(job_type)) {
				if (HmeStringHelper.hasValue(fouing_org)) {
					st.setFunding_org(fouing_org);
				}
				if (HmeStringHelper.hasValue(sampling_time)) {
					st.setSampling_time(HmeLocalDateHelper.parseDateTime(sampling_time));
				}
				if (HmeStringHelper.hasValue(sampling_lat)) {
					st.setSampling_lat(checkValue(sampling_lat));
				}
				if (HmeStringHelper.hasValue(sampling_lon)) {
					st.setSampling_lon(checkValue(sampling_lon));
				}
				if (HmeStringHelper.hasValue(sampling_deep)) {
					st.setSampling_deep(sampling_deep);
				}
				// Station sequences follow the same count-plus-one or padded-number rule as survey
				// lines, counted over stations of this dataset name.
				if (HmeStringHelper.isEmpty(station_seq)) {
					Integer total = mStation.count(SqlCondition.of("dataset_name", dataset_name));
					String sample_code = "";
					int seq = 1;
					if (total != null && total - 0 != 0) {
						seq = total + 1;
						sample_code = dataset_name + "_" + HmeStringHelper.leftPad("" + seq, 2, '0');
					} else {
						sample_code = dataset_name + "_01";
					}
					st.setSample_seq(HmeStringHelper.leftPad("" + seq, 2, '0'));
					st.setSample_name(sample_code);
				} else {
					st.setSample_seq(HmeStringHelper.leftPad("" + station_seq, 2, '0'));
					st.setSample_name(dataset_name + "_" + HmeStringHelper.leftPad("" + station_seq, 2, '0'));
				}
				if (HmeStringHelper.hasValue(remark)) {
					st.setSample_remark(remark);
				}
				if (HmeStringHelper.hasValue(data_role)) {
					st.setPublish_rule(data_role);
				}
				// The old station is removed by name before inserting, giving replace semantics on
				// re-import.
				if (mStation.findByColumn("sample_name", st.getSample_name()) != null) {
					mStation.deleteByColumn("sample_name", st.getSample_name());
				}
				st.setCreate_time(LocalDateTime.now());
				st.setDataset_name(dataset_name);
				st.setDataset_id(sa.getTsy_id());
				mStation.insert(st);
			} else {
				// Only the two literal job types are accepted; anything else aborts the import at
				// this row.
				throwError(i, "作业类型[" + job_type + "]必须为测线作业或者站位作业！");
			}
		}
		return new ArrayList<SampleDataset>();
	}

	/**
	 * Deletes only the dataset row by id; its lines, stations and track rows are not touched here.
	 */
	public void deleteDataset(int dataset_id) {
		mDataset.delete(dataset_id);
	}

	/**
	 * row is the zero-based list index, so the first data row after the header, i = 1, is reported
	 * as row 2, matching spreadsheet numbering that counts the header.
	 */
	public void throwError(int row, String msg) {
		throw new BusinessException("数据样品信息导入失败->第[" + (row + 1) + "]行:" + msg);
	}

	/**
	 * Numeric text is reformatted to four decimals, so "12.5" becomes "12.5000". Text that does
	 * not parse as a double is returned unchanged instead of rejected.
	 */
	public String checkValue(String value) {
		try {
			return String.format("%.4f", Double.parseDouble(value));
		} catch (Exception e) {
			return value;
		}
	}
}
