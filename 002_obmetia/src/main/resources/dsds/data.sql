-- DSDSServer seed rows: the framework's parameters and dictionary, DSDS's dictionaries and report list, and one
-- example voyage with its track, members, a dive dataset, a survey line and a station. Rows that exist are kept.
INSERT IGNORE INTO hme_frame_param (tsy_id, param_name, param_value, param_remark) VALUES
 (1, 'SystemName', '深海科学数据管理系统', '系统名称'),
 (2, 'SystemVersion', '1.0', '系统版本');
INSERT IGNORE INTO hme_frame_dict (tsy_id, dict_type, dict_key, dict_value, dict_order) VALUES
 (1, 'VoyageStatus', 'Plan', '计划', 1),
 (2, 'VoyageStatus', 'Voyage', '航行', 2),
 (3, 'VoyageStatus', 'Complete', '完成', 3),
 (4, 'JobType', '测线作业', '测线作业', 1),
 (5, 'JobType', '站位作业', '站位作业', 2);

INSERT IGNORE INTO dict_platform (tsy_id, platform_name, platform_group, platform_eng, platform_alias, platform_remark, create_time, platform_order) VALUES
 (1, '载人潜水器', '潜水器', 'HOV', 'HOV', NULL, '2024-01-01 00:00:00', 30),
 (2, '水下自主式无人潜器', '潜水器', 'AUV', 'AUV', NULL, '2024-01-01 00:00:00', 20),
 (3, '遥控水下机器人', '潜水器', 'ROV', 'ROV', NULL, '2024-01-01 00:00:00', 10);
INSERT IGNORE INTO dict_equipment (tsy_id, equipment_name, equipment_group, equipment_eng, equipment_alias, equipment_remark, create_time, equipment_order) VALUES
 (1, '多波束测深系统', '声学', 'Multibeam', 'MB', NULL, '2024-01-01 00:00:00', 30),
 (2, '高清摄像系统', '光学', 'Camera', 'CAM', NULL, '2024-01-01 00:00:00', 20),
 (3, '机械手', '取样', 'Manipulator', 'MAN', NULL, '2024-01-01 00:00:00', 10);
INSERT IGNORE INTO dict_data (tsy_id, data_name, data_group, data_eng, data_alias, data_remark, create_time, data_order) VALUES
 (1, '多波束数据', '声学数据', 'Bathymetry', 'BAT', NULL, '2024-01-01 00:00:00', 30),
 (2, '视频数据', '光学数据', 'Video', 'VID', NULL, '2024-01-01 00:00:00', 20),
 (3, '岩石样品', '样品', 'Rock', 'ROC', NULL, '2024-01-01 00:00:00', 10);
INSERT IGNORE INTO dict_funding (tsy_id, funding_name, funding_eng, create_time, funding_order) VALUES
 (1, '国家重点研发计划', 'National Key R&D Program', '2024-01-01 00:00:00', 20),
 (2, '中国科学院战略性先导科技专项', 'CAS Strategic Priority Program', '2024-01-01 00:00:00', 10);
INSERT IGNORE INTO dict_unit_sail (tsy_id, unit_name, link_man, link_tel, unit_addr, unit_type, create_time) VALUES
 (1, '中国科学院深海科学与工程研究所', '张工', '0898-88380000', '海南省三亚市', '科研院所', '2024-01-01 00:00:00');
INSERT IGNORE INTO dict_unit_share (tsy_id, unit_name, link_man, link_tel, unit_addr, unit_type, create_time) VALUES
 (1, '国家海洋科学数据中心', '李工', '022-24010000', '天津市', '数据中心', '2024-01-01 00:00:00');
INSERT IGNORE INTO dict_report (tsy_id, report_type, report_name, report_url, report_order, report_status) VALUES
 (1, '船舶', '船舶航次统计', 'report/ship/total.htm', 1, 'Active'),
 (2, '船舶', '船舶航次列表', 'report/ship/voyage.htm', 2, 'Active'),
 (3, '船舶', '各船航次统计', 'report/ship/unit.htm', 3, 'Active'),
 (4, '船舶', '各船本年航次', 'report/ship/unit/year.htm', 4, 'Active'),
 (5, '平台', '载人潜水器统计', 'report/platform/hov.htm', 1, 'Active'),
 (6, '平台', '水下自主式无人潜器统计', 'report/platform/auv.htm', 2, 'Active'),
 (7, '平台', '遥控水下机器人统计', 'report/platform/rov.htm', 3, 'Active'),
 (8, '平台', '载人潜水器下潜统计', 'report/platform/hov/diving.htm', 4, 'Active'),
 (9, '平台', '遥控水下机器人下潜统计', 'report/platform/rov/diving.htm', 9, 'InActive');

INSERT IGNORE INTO voyage_reg (tsy_id, voyage_name, ship_name, serect_status, voyage_remark, voyage_start_date, voyage_end_date, voyage_days, voyage_mileage, voyage_officer, funding_org, funding_code, voyage_status, voyage_status_time, navigation_file_name, create_time) VALUES
 (1, 'TS01', '探索一号', 'InActive', '示例航次', '2024-03-01', '2024-03-20', 19, 41, '王首席', '国家重点研发计划', '2024YFC01', 'Plan', '2024-02-20 09:00:00', 'TS01.txt', '2024-02-20 09:00:00');
INSERT IGNORE INTO voyage_member (tsy_id, voyage_id, member_name, member_sex, member_birthday, member_unit, member_dept, member_remark) VALUES
 (1, 1, '王首席', '男', '1975-05-01', '中国科学院深海科学与工程研究所', '首席科学家', NULL),
 (2, 1, '李潜航', '女', '1985-08-12', '中国科学院深海科学与工程研究所', '潜航员', NULL);
INSERT IGNORE INTO voyage_navigation (tsy_id, voyage_id, nav_lon, nav_lat, nav_time) VALUES
 (1, 1, '109.5000', '18.2000', '2024-03-01 08:00:00'),
 (2, 1, '109.8000', '18.0000', '2024-03-01 12:00:00'),
 (3, 1, '110.1000', '17.8000', '2024-03-01 16:00:00');
INSERT IGNORE INTO sample_dataset (tsy_id, voyage_id, voyage_name, platform_id, platform_type, platform_alias, platform_name, equipment_id, equipment_type, equipment_alias, data_id, data_type, data_alias, job_type, dataset_name, diving_sn, diving_track_file, water_in_time, water_out_time, water_minutes, driver_left, driver_master, bottom_time, throwing_time, receive_time, job_minutes, create_time) VALUES
 (1, 1, 'TS01', 1, '载人潜水器', 'HOV', '深海勇士', 1, '多波束测深系统', 'MB', 1, '多波束数据', 'BAT', '测线作业', 'TS01_SY001_MB_BAT', 'SY001', 'SY001.txt', '2024-03-02 08:00:00', '2024-03-02 16:00:00', 480, '李潜航', '王首席', '2024-03-02 10:00:00', '2024-03-02 14:00:00', '2024-03-02 16:10:00', 240, '2024-03-02 18:00:00');
INSERT IGNORE INTO sample_dataset_track (tsy_id, dataset_id, track_lon, track_lat, track_time) VALUES
 (1, 1, '109.9000', '17.9000', '2024-03-02 10:00:00'),
 (2, 1, '109.9100', '17.9050', '2024-03-02 12:00:00');
INSERT IGNORE INTO sample_line (tsy_id, dataset_id, dataset_name, sample_seq, sample_name, line_sn, line_deep, start_lon, start_lat, start_time, end_lon, end_lat, end_time, conver_width, conver_area, funding_org, publish_rule, sample_status, sample_tag_name, sample_tag_value, create_time) VALUES
 (1, 1, 'TS01_SY001_MB_BAT', '01', 'TS01_SY001_MB_BAT_01', '01', '300', '109.9000', '17.9000', '2024-03-02 10:00:00', '109.9100', '17.9050', '2024-03-02 12:00:00', 100, 119600, '国家重点研发计划', '不公开', '原始数据', '应急搜救', '示例', '2024-03-02 18:00:00');
INSERT IGNORE INTO sample_station (tsy_id, dataset_id, dataset_name, sample_seq, sample_name, sampling_lon, sampling_lat, sampling_deep, sampling_time, funding_org, publish_rule, create_time) VALUES
 (1, 1, 'TS01_SY001_MB_BAT', '01', 'TS01_SY001_MB_BAT_S01', '109.9050', '17.9020', '1200', '2024-03-02 11:00:00', '国家重点研发计划', '不公开', '2024-03-02 18:00:00');
