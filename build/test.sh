#!/usr/bin/env bash
# Runs the tests named (surefire's -Dtest pattern, e.g. StartTest or 'Start*'), one build at a time.
cd "$(dirname "$0")/.." || exit 1
exec 9>/tmp/portals-build.lock
flock 9
# Kotlin's incremental cache for tests can miss new test files: tests always compile whole.
rm -rf app/target/kotlin-ic/test app/target/surefire-reports
mvn -B -q -pl app -am test -Dsurefire.failIfNoSpecifiedTests=false ${1:+-Dtest="$1"} > /tmp/portals-test-$$.log 2>&1
rc=$?
grep -E "^(e: |\[ERROR\])" /tmp/portals-test-$$.log | head -${LINES_SHOWN:-200}
cat app/target/surefire-reports/*.txt 2>/dev/null | grep -E "Tests run|FAIL|Exception|expected" | head -100
echo "test exit code: $rc (full log /tmp/portals-test-$$.log; reports in app/target/surefire-reports)"
exit $rc
