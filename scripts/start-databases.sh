#!/usr/bin/env bash
# Installs (when absent) and starts MariaDB, creates the user persistence.properties names, keeps
# derived tables unmerged (as MySQL of the SQL's time did) and loads the schema. Safe to run twice.
set -euo pipefail
cd "$(dirname "$0")/.."
props=src/main/resources/persistence.properties
prop() { sed -n "s/^$1=//p" "$props"; }
user=$(prop db.user)
password=$(prop db.password)

if ! command -v mariadb >/dev/null 2>&1; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
service mariadb start

mariadb <<SQL
CREATE USER IF NOT EXISTS '$user'@'localhost' IDENTIFIED BY '$password';
CREATE USER IF NOT EXISTS '$user'@'127.0.0.1' IDENTIFIED BY '$password';
GRANT ALL PRIVILEGES ON *.* TO '$user'@'localhost';
GRANT ALL PRIVILEGES ON *.* TO '$user'@'127.0.0.1';
SET GLOBAL optimizer_switch = 'derived_merge=off,derived_with_keys=off';
SQL
mariadb < src/main/resources/schema.sql
