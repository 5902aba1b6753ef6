#!/usr/bin/env bash
# Firebird 3 host of 020_client (as root, Debian's firebird3.0-server and firebird3.0-utils):
# starts the server on 127.0.0.1:3050, gives SYSDBA the password the client uses (masterkey) and,
# unless it is there, creates /var/lib/firebird/3.0/data/APTEKAXP2.GDB (WIN1251) from aptekaxp2.sql.
set -euo pipefail
cd "$(dirname "$0")"
DB=/var/lib/firebird/3.0/data/APTEKAXP2.GDB
pgrep -x firebird >/dev/null || /etc/init.d/firebird3.0 start >/dev/null
for _ in $(seq 30); do (exec 3<>/dev/tcp/127.0.0.1/3050) 2>/dev/null && break; sleep 1; done
. /etc/firebird/3.0/SYSDBA.password
export ISC_USER ISC_PASSWORD
if [ ! -f "$DB" ]; then
  { echo "CREATE DATABASE '127.0.0.1:$DB' DEFAULT CHARACTER SET WIN1251;"; cat aptekaxp2.sql; } \
    | isql-fb -q -ch UTF8 -b >/dev/null
fi
if [ "$ISC_PASSWORD" != masterkey ]; then
  echo "ALTER USER SYSDBA PASSWORD 'masterkey';" | isql-fb -q -b "127.0.0.1:$DB" >/dev/null
  sed -i 's/^ISC_PASSWORD=.*/ISC_PASSWORD="masterkey"/' /etc/firebird/3.0/SYSDBA.password
fi
