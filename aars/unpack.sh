#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into $1/libs and $1/test-libs:
#   $1/unpacked/<aar>/{classes.jar,res,AndroidManifest.xml}
#   $1/libs.jar       every library class the app compiles against
#   $1/test-libs.jar  the AAR classes Robolectric needs at test time
#   $1/aapt-res       one "<res dir> <package>" line per AAR that has resources
set -euo pipefail
out=$1
rm -rf "$out/unpacked" "$out/merge" "$out/aapt-res"
mkdir -p "$out/unpacked"
: > "$out/aapt-res"
merge() { # merge <jar name> <dir of jars and aars>
  local dir=$out/merge/$1
  mkdir -p "$dir"
  for f in "$2"/*; do
    case "$f" in
      *.aar)
        local u=$out/unpacked/$(basename "$f" .aar)
        mkdir -p "$u"
        unzip -q -o "$f" 'classes.jar' 'AndroidManifest.xml' 'res/*' 'libs/*' -d "$u" 2>/dev/null || true
        [ -f "$u/classes.jar" ] && unzip -q -o "$u/classes.jar" -d "$dir"
        for j in "$u"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dir"; done
        if [ -d "$u/res" ] && [ "$1" = libs.jar ]; then
          pkg=$(grep -o 'package="[^"]*"' "$u/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
          echo "$u/res $pkg" >> "$out/aapt-res"
        fi ;;
      *.jar) unzip -q -o "$f" -d "$dir" ;;
    esac
  done
  rm -rf "$dir/META-INF"
  (cd "$dir" && jar cf "$out/$1" .)
}
merge libs.jar "$out/libs"
merge test-libs.jar "$out/test-libs"
