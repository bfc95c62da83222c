#!/usr/bin/env bash
# Starts the app (README): builds it, then runs it inside Robolectric against the stubs/ web
# service on a free localhost port. usage: bash start.sh [LAUNCH_URI]
cd "$(dirname "$0")" || exit 1
mvn -B -q install -DskipTests || exit 1
exec mvn -B -q -f launcher/pom.xml exec:exec -Dlaunch.uri="${1:-}"
