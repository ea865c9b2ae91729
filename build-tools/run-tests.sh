#!/usr/bin/env bash
# Builds the app, starts the backend stand-in and blob storage on loopback, runs every test, stops them.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile
trap 'bash build-tools/services.sh stop' EXIT
bash build-tools/services.sh start
mvn -B test -Dbackend.port="${BACKEND_PORT:-18080}"
