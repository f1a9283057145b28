#!/bin/bash
# Run by exec-maven-plugin (initialize phase) after maven-dependency-plugin copied the AARs to
#   target/aars/*.aar (compile/runtime scope) and target/test-aars/*.aar (test scope only).
# 1) explode each AAR's classes.jar (+ libs/*.jar) into target/classes (test-only AARs: target/test-classes)
# 2) aapt v1: R.java for the app, every AAR package and com.cylelix.tom.red; target/resources.ap_
# 3) javac the R classes into target/classes
# 4) com/android/tools/test_config.properties for Robolectric
set -euo pipefail
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

explode() { # $1 = .aar, $2 = dir to unpack it into, $3 = classes dir
  rm -rf "$2"; mkdir -p "$2"
  unzip -qo "$1" -d "$2" classes.jar 'libs/*.jar' AndroidManifest.xml 'res/*' 2>/dev/null || [ $? -eq 11 ] # 11: a pattern matched nothing
  for j in "$2"/classes.jar "$2"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$3"; fi
  done
}

RES=(-S src/main/res) PKGS=(com.cylelix.tom.red)
for aar in "$T"/aars/*.aar; do
  d="$T/aars/$(basename "$aar" .aar)"
  explode "$aar" "$d" "$T/classes"
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] || continue
  RES+=(-S "$d/res")
  # aapt v1 does not know aapt2's <id name="x"/> shorthand (lifecycle 2.3, savedstate 1.1)
  sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' "$d"/res/values*/*.xml
done
for aar in "$T"/test-aars/*.aar; do
  if [ -f "$aar" ]; then explode "$aar" "$T/test-aars/$(basename "$aar" .aar)" "$T/test-classes"; fi
done

ASSETS=(); if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
start=$(date +%s%N)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${PKGS[@]}" | grep -vx com.cylelix.lom | sort -u | paste -sd:)"
echo "android-res: aapt took $(( ($(date +%s%N) - start) / 1000000 )) ms" >&2

start=$(date +%s%N)
javac -nowarn -encoding UTF-8 --release 17 -d "$T/classes" $(find "$T/generated-sources/r" -name R.java)
echo "android-res: javac R took $(( ($(date +%s%N) - start) / 1000000 )) ms" >&2

# Robolectric 4.18.1 reads android_merged_manifest, android_resource_apk, android_custom_package;
# only android_resource_apk is required (manifest, package and assets are taken from the .ap_)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=com.cylelix.lom
P
