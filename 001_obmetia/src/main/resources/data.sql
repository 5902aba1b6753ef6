-- Seed rows (kept when they are there already).
INSERT IGNORE INTO hme_frame_param (tsy_id, param_name, param_value, param_remark) VALUES
  (1, 'SystemName', '应急搜救登记', '系统名称'),
  (2, 'RescueFileMaxMB', '50', '附件大小上限(MB)');

INSERT IGNORE INTO rescue_reg (tsy_id, rescue_status, rescue_status_time, rescue_type, rescue_code, rescue_target_type,
    rescue_target_name, rescue_target_lon, rescue_target_lat, rescue_target_radius, rescue_water_depth,
    rescue_response_level, rescue_unit, fill_time, fill_person, fill_tel, rescue_note) VALUES
  (1, '任务已完成', '2026-03-02 16:00:00', '打捞', '打捞_沉船_0001', '沉船', '渔船 琼三亚12345', '109.512', '18.204',
    '2', '1200', '一级', '海南省海洋与渔业厅', '2026-03-01 09:30:00', '张三', '0898-88888888', '渔船沉没，需定位残骸'),
  (2, '任务进行中', '2026-05-11 10:00:00', '搜寻', '搜寻_飞机_0002', '飞机', '失联小型飞机', '110.120', '17.630',
    '10', '3500', '二级', '南海救助局', '2026-05-10 14:20:00', '李四', '020-66666666', '黑匣子信号已收到');

INSERT IGNORE INTO rescue_reg_sample (tsy_id, rescue_id, voyage_id, voyage_name, dataset_id, dataset_name, sample_id,
    sample_name, conver_area, create_time, voyage_mileage, diving_sn) VALUES
  (1, 2, 1, 'TS-21', 1, 'TS-21_FDZ001_SSS_SONAR', 1, 'TS-21_FDZ001_SSS_SONAR_001', 2400, '2026-05-11 10:00:00', 1560, 'FDZ001');
