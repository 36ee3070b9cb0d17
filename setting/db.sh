#!/bin/bash
# Stands in for the Oracle XE server: installs MariaDB from Debian's packages when missing, starts a
# private mariadbd in sql_mode=ORACLE on 127.0.0.1 (port of db.url), creates database XE and the
# settings' user, and loads setting/schema.sql. A second run only reloads the schema.
set -e
cd "$(dirname "$0")/.."
prop() { sed -n "s/^$1=//p" setting/system.properties; }
PORT=$(prop db.url | sed 's/.*:\([0-9]*\)\/.*/\1/')
DIR=/var/tmp/list-facility-db
SQL="mariadb -uroot --socket=$DIR/sock"
[ -x /usr/sbin/mariadbd ] || { apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server; }
if ! $SQL -e 'SELECT 1' >/dev/null 2>&1; then
	[ -d $DIR/mysql ] || mariadb-install-db --user=root --datadir=$DIR >/dev/null 2>&1
	setsid /usr/sbin/mariadbd --user=root --datadir=$DIR --socket=$DIR/sock --port=$PORT \
		--bind-address=127.0.0.1 --skip-name-resolve --sql-mode=ORACLE --log-error=$DIR/error.log </dev/null >/dev/null 2>&1 &
	for i in $(seq 60); do $SQL -e 'SELECT 1' >/dev/null 2>&1 && break; sleep 1; done
fi
$SQL -e "CREATE DATABASE IF NOT EXISTS XE; CREATE USER IF NOT EXISTS '$(prop db.user)'@'%' IDENTIFIED BY '$(prop db.password)'; GRANT ALL ON XE.* TO '$(prop db.user)'@'%';"
$SQL XE < setting/schema.sql
echo "database XE ready on 127.0.0.1:$PORT"
