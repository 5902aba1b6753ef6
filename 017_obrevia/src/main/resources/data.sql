insert ignore into t_user (id, name) values (1, 'zhangsan'), (2, 'lisi');
insert ignore into t_emp (id, name) values (1, 'li'), (2, 'wang'), (3, 'zhao');
insert ignore into t_city (id, name, state) values (1, 'Hangzhou', 'Zhejiang'), (2, 'Nanjing', 'Jiangsu'), (4, 'Chengdu', 'Sichuan');
