#!/usr/bin/env bash
# Starts the stand-in server, then the launcher activity under Robolectric, and prints the screens it shows.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8089}
java stubs/server/StandInServer.java "$port" &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 100); do (echo > "/dev/tcp/127.0.0.1/$port") 2>/dev/null && break; sleep 0.2; done
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "-Dstart.args=-Dapi.baseUrl=http://127.0.0.1:$port/"
