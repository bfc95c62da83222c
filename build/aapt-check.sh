#!/usr/bin/env bash
# Runs only the resource step (aapt over src/main/res and every library's resources).
cd "$(dirname "$0")/.." || exit 1
[ -f libs/target/aar-res/resdirs.txt ] || { echo "run build/compile.sh once first"; exit 1; }
python3 build/prepare_app.py "$PWD" "$PWD/libs/target/aar-res" /tmp/aapt-check-target
