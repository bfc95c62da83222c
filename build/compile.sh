#!/usr/bin/env bash
# Compiles the app (and the modules it needs); one build at a time. Prints the compiler errors.
cd "$(dirname "$0")/.." || exit 1
exec 9>/tmp/portals-build.lock
flock 9
mvn -B -q -pl app -am compile "$@" > /tmp/portals-compile.log 2>&1
rc=$?
grep -E "^(e: |\[ERROR\])|ERROR:|error:" /tmp/portals-compile.log | sed 's#file:///work/main/app/target/app-src/#src/main/java/#; s#/work/main/app/target/app-src/#src/main/java/#' | head -${LINES_SHOWN:-300}
echo "compile exit code: $rc (full log /tmp/portals-compile.log)"
exit $rc
