-- RescueServer's tables (MariaDB), made when missing at every start.
CREATE TABLE IF NOT EXISTS rescue_reg (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY,
  rescue_status VARCHAR(32),
  rescue_status_time DATETIME,
  rescue_status_note VARCHAR(500),
  rescue_type VARCHAR(64),
  rescue_code VARCHAR(200),
  rescue_target_type VARCHAR(64),
  rescue_target_name VARCHAR(200),
  rescue_target_lon VARCHAR(32),
  rescue_target_lat VARCHAR(32),
  rescue_target_radius VARCHAR(32),
  rescue_target_width VARCHAR(32),
  rescue_target_length VARCHAR(32),
  rescue_target_height VARCHAR(32),
  rescue_air_weight VARCHAR(32),
  rescue_water_weight VARCHAR(32),
  rescue_water_depth VARCHAR(32),
  rescue_target_price VARCHAR(64),
  rescue_response_level VARCHAR(32),
  rescue_secrecy VARCHAR(32),
  rescue_unit VARCHAR(200),
  rescue_response_day VARCHAR(32),
  fill_time DATETIME,
  fill_person VARCHAR(64),
  fill_tel VARCHAR(64),
  rescue_note VARCHAR(2000),
  fill_note VARCHAR(2000)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS rescue_reg_file (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY,
  rescue_id INT,
  file_length VARCHAR(32),
  file_org_name VARCHAR(255),
  file_path VARCHAR(500),
  file_real_name VARCHAR(255),
  KEY rescue_reg_file_rescue (rescue_id)
) DEFAULT CHARSET = utf8mb4;

-- The samples a rescue may use: survey lines as DSDSServer's api/voyage/list.htm lists them.
CREATE TABLE IF NOT EXISTS rescue_reg_sample (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY,
  rescue_id INT,
  voyage_id INT,
  voyage_name VARCHAR(200),
  dataset_id INT,
  dataset_name VARCHAR(200),
  sample_id INT,
  sample_name VARCHAR(200),
  conver_area INT,
  create_time DATETIME,
  voyage_mileage INT,
  diving_sn VARCHAR(64),
  KEY rescue_reg_sample_rescue (rescue_id)
) DEFAULT CHARSET = utf8mb4;
