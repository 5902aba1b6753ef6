create table if not exists t_user (
  id bigint primary key,
  name varchar(64) not null
);
create table if not exists t_emp (
  id bigint primary key,
  name varchar(64) not null
);
create table if not exists t_city (
  id bigint primary key,
  name varchar(64) not null,
  state varchar(64) not null unique
);
