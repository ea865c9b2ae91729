#!/usr/bin/env bash
# Starts the app: builds it, starts the backend stand-in and blob storage on loopback, launches the
# manifest's launcher activity under Robolectric, logs in as the sample user (START_USER / START_PASSWORD,
# default demo / demo123; START_USER= to stop at the login screen) and writes a PNG of each screen to
# target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile
trap 'bash build-tools/services.sh stop' EXIT
bash build-tools/services.sh start
rm -rf target/screens
mvn -q -B surefire:test -Dtest=AppStart -Dbackend.port="${BACKEND_PORT:-18080}" -Dstart.user="${START_USER-demo}" -Dstart.password="${START_PASSWORD:-demo123}"
ls target/screens
