#!/usr/bin/env bash
# Android part of the Maven build (called by maven-antrun-plugin in generate-sources):
# unpacks the AARs Maven copied to target/aars, puts their classes on the class path,
# compiles all resources with Debian's aapt2 and links R and the resource apk Robolectric reads.
set -euo pipefail
base=$1; target=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/tmp" "$target/aar" "$target/flat" "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"
extra=(); libflat=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$target/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    touch "$dir/.done"
  fi
  case "$name" in monitor-*|espresso-*) out=$target/test-classes ;; *) out=$target/classes ;; esac
  if [ ! -f "$out/.aar-$name" ]; then
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out" -x 'META-INF/*'
    done
    touch "$out/.aar-$name"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$target/flat/$name.flata" ] || aapt2 compile --dir "$dir/res" -o "$target/flat/$name.flata"
    libflat+=(-R "$target/flat/$name.flata")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    extra+=("$pkg")
  fi
done
rm -f "$target/flat/app.flata"
aapt2 compile --dir "$base/src/main/res" -o "$target/flat/app.flata"
assets=()
[ -d "$base/src/main/assets" ] && assets+=(-A "$base/src/main/assets")
rm -rf "$target/generated-sources/aapt"; mkdir -p "$target/generated-sources/aapt"
aapt2 link --auto-add-overlay --warn-manifest-validation --manifest "$base/src/main/AndroidManifest.xml" -I "$fw" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" --java "$target/generated-sources/aapt" \
  -o "$target/resources.ap_" "${assets[@]}" "${libflat[@]}" -R "$target/flat/app.flata"
