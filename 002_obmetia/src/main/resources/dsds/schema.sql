-- DSDSServer (parts 002-004) tables on MariaDB; table names in lower case, as the SQL of the code names them.
CREATE TABLE IF NOT EXISTS dict_data (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY,
  data_name VARCHAR(100), data_group VARCHAR(100), data_eng VARCHAR(100), data_alias VARCHAR(50),
  data_remark VARCHAR(500), create_time DATETIME, data_order INT
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS dict_equipment (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY,
  equipment_name VARCHAR(100), equipment_group VARCHAR(100), equipment_eng VARCHAR(100), equipment_alias VARCHAR(50),
  equipment_remark VARCHAR(500), create_time DATETIME, equipment_order INT
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS dict_funding (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY,
  funding_name VARCHAR(200), funding_eng VARCHAR(200), create_time DATETIME, funding_order INT
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS dict_geom (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY,
  geom_type VARCHAR(50), geom_name VARCHAR(200), geom_level VARCHAR(50), geom_sn VARCHAR(100),
  geom_value LONGTEXT, create_time DATETIME,
  UNIQUE KEY dict_geom_name (geom_type, geom_name)
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS dict_platform (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY,
  platform_name VARCHAR(100), platform_group VARCHAR(100), platform_eng VARCHAR(100), platform_alias VARCHAR(50),
  platform_remark VARCHAR(500), create_time DATETIME, platform_order INT
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS dict_unit_sail (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY,
  unit_name VARCHAR(200), link_man VARCHAR(50), link_tel VARCHAR(50), link_fax VARCHAR(50), link_email VARCHAR(100),
  unit_lon VARCHAR(20), unit_lat VARCHAR(20), unit_addr VARCHAR(200), unit_type VARCHAR(50), unit_remark VARCHAR(500),
  create_time DATETIME
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS dict_unit_share (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY,
  unit_name VARCHAR(200), link_man VARCHAR(50), link_tel VARCHAR(50), link_fax VARCHAR(50), link_email VARCHAR(100),
  unit_addr VARCHAR(200), unit_type VARCHAR(50), unit_remark VARCHAR(500), create_time DATETIME
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS dict_report (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY,
  report_type VARCHAR(50), report_name VARCHAR(100), report_url VARCHAR(200), report_order INT, report_status VARCHAR(20)
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS voyage_reg (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY,
  voyage_name VARCHAR(100), ship_name VARCHAR(100), serect_status VARCHAR(20), voyage_remark VARCHAR(500),
  voyage_start_date DATE, voyage_end_date DATE, voyage_days INT, voyage_mileage INT, voyage_officer VARCHAR(50),
  funding_org VARCHAR(200), funding_code VARCHAR(100), voyage_status VARCHAR(20), voyage_status_time DATETIME,
  navigation_file_name VARCHAR(200), create_time DATETIME,
  KEY voyage_reg_name (voyage_name)
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS voyage_member (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY,
  voyage_id INT, member_name VARCHAR(50), member_sex VARCHAR(10), member_birthday VARCHAR(20),
  member_unit VARCHAR(200), member_dept VARCHAR(100), member_remark VARCHAR(500),
  KEY voyage_member_voyage (voyage_id)
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS voyage_navigation (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY,
  voyage_id INT, nav_lon VARCHAR(20), nav_lat VARCHAR(20), nav_time DATETIME,
  KEY voyage_navigation_voyage (voyage_id, nav_time)
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS voyage_log (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY,
  voyage_id INT, optr_id INT, login_name VARCHAR(64), optr_name VARCHAR(64), log_type VARCHAR(50), log_value VARCHAR(500),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS voyage_reg_optr (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY,
  voyage_id INT, optr_id INT
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS sample_dataset (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY,
  voyage_id INT, voyage_name VARCHAR(100),
  platform_id INT, platform_type VARCHAR(100), platform_alias VARCHAR(50), platform_name VARCHAR(100),
  equipment_id INT, equipment_type VARCHAR(100), equipment_alias VARCHAR(50), equipment_sn VARCHAR(100),
  data_id INT, data_type VARCHAR(100), data_alias VARCHAR(50),
  job_type VARCHAR(50), dataset_name VARCHAR(300), diving_sn VARCHAR(100), diving_track_file VARCHAR(200),
  wiring_lon VARCHAR(20), wiring_lat VARCHAR(20), wiring_deep VARCHAR(20),
  water_in_time DATETIME, water_out_time DATETIME, water_minutes INT,
  driver_left VARCHAR(50), driver_unit_left VARCHAR(200), driver_right VARCHAR(50), driver_unit_right VARCHAR(200),
  driver_master VARCHAR(50), bottom_time DATETIME, throwing_time DATETIME, receive_time DATETIME, job_minutes INT,
  create_time DATETIME,
  KEY sample_dataset_voyage (voyage_id), KEY sample_dataset_name (dataset_name), KEY sample_dataset_diving (diving_sn)
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS sample_dataset_track (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY,
  dataset_id INT, track_lon VARCHAR(20), track_lat VARCHAR(20), track_time DATETIME,
  KEY sample_dataset_track_dataset (dataset_id, track_time)
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS sample_line (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY,
  dataset_id INT, dataset_name VARCHAR(300), sample_seq VARCHAR(10), sample_name VARCHAR(300), line_sn VARCHAR(20),
  line_deep VARCHAR(20), start_lon VARCHAR(20), start_lat VARCHAR(20), start_time DATETIME,
  end_lon VARCHAR(20), end_lat VARCHAR(20), end_time DATETIME, conver_width INT, conver_area INT,
  funding_org VARCHAR(200), publish_rule VARCHAR(50), sample_status VARCHAR(50), sample_remark VARCHAR(500),
  sample_tag_name VARCHAR(100), sample_tag_value VARCHAR(200), track_file_name VARCHAR(200), create_time DATETIME,
  KEY sample_line_dataset (dataset_id)
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS sample_line_track (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY,
  dataset_id INT, line_id INT, track_index VARCHAR(10), track_lon VARCHAR(20), track_lat VARCHAR(20), track_time DATETIME,
  KEY sample_line_track_line (line_id)
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS sample_station (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY,
  dataset_id INT, dataset_name VARCHAR(300), sample_seq VARCHAR(10), sample_name VARCHAR(300),
  sampling_lon VARCHAR(20), sampling_lat VARCHAR(20), sampling_deep VARCHAR(20), sampling_time DATETIME,
  funding_org VARCHAR(200), publish_rule VARCHAR(50), sample_remark VARCHAR(500),
  sample_tag_name VARCHAR(100), sample_tag_value VARCHAR(200), create_time DATETIME,
  KEY sample_station_dataset (dataset_id)
) DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS sample_station_track (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY
) DEFAULT CHARSET=utf8mb4;
