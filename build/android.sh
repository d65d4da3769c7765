#!/bin/bash
# Android build steps Maven has no plugin for here: unpacks the support library AARs onto the
# class path and makes R with Debian's aapt (packages aapt and android-framework-res).
# "main": before compile; "test": before the tests (androidx.test:monitor, Robolectric's config).
set -euo pipefail
cd "$(dirname "$0")/.."
T="$PWD/target"
if [ "$1" = main ]; then
  rm -rf "$T/aar" "$T/generated-sources/r"
  mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
  res=()
  pkgs=()
  for a in "$T"/aars/main/*.aar; do
    d="$T/aar/$(basename "$a" .aar)"
    unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'; fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
  aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
else
  mkdir -p "$T/test-classes/com/android/tools"
  for a in "$T"/aars/test/*.aar; do
    unzip -p "$a" classes.jar > "$T/aar-classes.jar"
    unzip -qo "$T/aar-classes.jar" -d "$T/test-classes" -x 'META-INF/*'
  done
  cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.calnonex.tageditormusicaudiophotosvideo
PROPS
fi
