#!/usr/bin/env bash
# Makes R (com.iflytek.fastlisten.R, com.iflytek.lib.R and each AAR's R) and the resource apk that
# Robolectric reads, with Debian's aapt.  $1 = the project root, $2 = this module's target directory.
set -euo pipefail
root=$1 out=$2
aars=$root/aars/target
args=() pkgs=com.iflytek.lib
[ -d "$root/src/main/assets" ] && args+=(-A "$root/src/main/assets")
while read -r res pkg; do args+=(-S "$res"); pkgs=$pkgs:$pkg; done < "$aars/aapt-res"
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<CONF
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.iflytek.fastlisten
CONF
