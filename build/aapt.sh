#!/usr/bin/env bash
# Unpacks the AARs that the build copied to target/aar, puts their classes on the class path
# (target/classes, or target/test-classes for the test-only ones) and makes R with aapt from
# src/main/res and each AAR's res/. Writes the test config Robolectric reads.
set -euo pipefail
base=$1 target=$2 framework=$3
aars=$target/aar gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen"
res=(-S "$base/src/main/res")
packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"; }
  out=$target/classes
  case $name in monitor|tracing|espresso-idling-resource) out=$target/test-classes ;; esac
  # every build: a recompile may have cleared the output folder
  if [ -f "$dir/classes.jar" ]; then unzip -qn "$dir/classes.jar" -d "$out" -x 'META-INF/*'; fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -I "$framework" \
  ${extra:+--extra-packages "$extra"} -J "$gen" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.mp4video.downloader.free
PROPS
