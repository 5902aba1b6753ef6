-- Stand-in for the in-house framework cn.ixvatia: its own tables (MariaDB), for spring.sql.init.schema-locations.
-- Operator 1 is the one signed in by ixvatia.web.auto-login-with-admin.
CREATE TABLE IF NOT EXISTS hme_frame_optr (
  optr_id INT AUTO_INCREMENT PRIMARY KEY,
  role_id INT,
  login_name VARCHAR(64),
  optr_name VARCHAR(64)
);
INSERT IGNORE INTO hme_frame_optr (optr_id, role_id, login_name, optr_name) VALUES (1, 1, 'admin', '系统管理员');
CREATE TABLE IF NOT EXISTS hme_frame_param (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY,
  param_name VARCHAR(64),
  param_value VARCHAR(255),
  param_remark VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS hme_frame_dict (
  tsy_id INT AUTO_INCREMENT PRIMARY KEY,
  dict_type VARCHAR(64),
  dict_key VARCHAR(64),
  dict_value VARCHAR(255),
  dict_order INT
);
