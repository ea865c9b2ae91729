#!/usr/bin/env bash
# Starts (start) or stops (stop) the backend stand-in and the blob storage emulator on loopback.
# start: installs azurite from npm when missing, needs `mvn test-compile` done (the stand-in is compiled
# with the tests), writes the pids to target/services/.
set -euo pipefail
cd "$(dirname "$0")/.."
S=target/services; mkdir -p "$S"
BACKEND_PORT=${BACKEND_PORT:-18080}; BLOB_PORT=${BLOB_PORT:-10000}
case "${1:-}" in
start)
  [ -x stubs/server/node_modules/.bin/azurite-blob ] || (cd stubs/server && npm ci --no-audit --no-fund >/dev/null)
  rm -rf "$S/blob"; mkdir -p "$S/blob"
  stubs/server/node_modules/.bin/azurite-blob --blobHost 127.0.0.1 --blobPort "$BLOB_PORT" --location "$S/blob" \
    --skipApiVersionCheck --loose --silent --disableTelemetry > "$S/azurite.log" 2>&1 & echo $! > "$S/azurite.pid"
  [ -f target/cp-test.txt ] || mvn -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/cp-test.txt >/dev/null
  rm -rf "$S/store"
  java -cp "target/test-classes:target/classes:$(cat target/cp-test.txt)" standin.backend.BackendServer \
    --port "$BACKEND_PORT" --data stubs/server/data --store "$S/store" --blob "http://127.0.0.1:$BLOB_PORT/devstoreaccount1" \
    > "$S/backend.log" 2>&1 & echo $! > "$S/backend.pid"
  for i in $(seq 1 60); do
    if (exec 3<>"/dev/tcp/127.0.0.1/$BACKEND_PORT") 2>/dev/null; then echo "services up"; exit 0; fi
    sleep 1
  done
  echo "services did not start"; cat "$S/backend.log" "$S/azurite.log"; exit 1 ;;
stop)
  for p in backend azurite; do [ -f "$S/$p.pid" ] && kill "$(cat "$S/$p.pid")" 2>/dev/null || true; rm -f "$S/$p.pid"; done ;;
*) echo "usage: $0 start|stop"; exit 2 ;;
esac
