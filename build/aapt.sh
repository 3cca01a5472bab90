#!/bin/sh
# Unpacks each AAR into the build's classes and runs aapt over the app's and the AARs' resources.
# Usage: build/aapt.sh FRAMEWORK_RES_APK [BUILD_DIR]
set -e
FRAMEWORK="$1"
OUT="${2:-target}"
mkdir -p "$OUT/classes" "$OUT/generated-sources/r"
RES=""
PKGS=""
for aar in "$OUT"/aar/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$OUT/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES="$RES -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    PKGS="${PKGS:+$PKGS:}$pkg"
  fi
done
aapt package -f -m --auto-add-overlay ${PKGS:+--extra-packages $PKGS} -J "$OUT/generated-sources/r" \
  -M src/main/AndroidManifest.xml -S src/main/res $RES -I "$FRAMEWORK" -F "$OUT/resources.ap_"
