#!/usr/bin/env bash
# Android resource step, run by maven-antrun-plugin (no Android SDK, no Gradle).
# Needs: apt-get install aapt android-framework-res unzip
# In:  APP_AARS / TEST_AARS = ':'-separated AAR paths (from Maven's resolved dependencies)
# Out: target/aars/<aar>/            unpacked app AARs (antrun merges their classes.jar into target/classes)
#      target/test-aars/<aar>/       unpacked test-only AARs (e.g. androidx.test:monitor for Robolectric)
#      target/generated-sources/r/   R.java for the app package and every library package that uses R
#      target/resources.ap_          binary resources (aapt -F) for Robolectric
#      target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] ||
  { echo "android-res.sh: run: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
base=$(cd "$(dirname "$0")" && pwd)
out="$base/target"
rm -rf "$out/aars" "$out/test-aars" "$out/generated-sources/r"
mkdir -p "$out/aars" "$out/test-aars" "$out/generated-sources/r" "$out/test-classes/com/android/tools"

IFS=: read -ra test_aars <<< "${TEST_AARS:-}"
for aar in "${test_aars[@]}"; do unzip -qo "$aar" classes.jar -d "$out/test-aars/$(basename "$aar" .aar)"; done

IFS=: read -ra app_aars <<< "${APP_AARS:?}"
res=() pkgs=()
for aar in "${app_aars[@]}"; do
  d="$out/aars/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  # a library whose code uses R (non-empty R.txt) needs an R class in its own package
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$out/generated-sources/r" \
  -F "$out/resources.ap_"

# Robolectric (binary resources mode) finds the app through this file on the test classpath.
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.telsavan
PROPS
