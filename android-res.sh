#!/usr/bin/env bash
# Unpacks the AndroidX/Material AARs that Maven copied to target/aar-files, puts their classes on the
# class path (target/classes), and links src/main/res with theirs through Debian's aapt, which writes
# the libraries' R classes (the app's own R is src/main/java/com/renteren/mosapp/R.java) and the
# resource table that Robolectric loads.
set -euo pipefail
target=$1
cd "$(dirname "$0")"
res=(-S src/main/res)
packages=()
mkdir -p "$target/classes" "$target/generated-sources/aapt" "$target/test-classes/com/android/tools"
for aar in "$target"/aar-files/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  case $dir in *monitor-*) continue;; esac   # test-only: surefire adds its classes.jar
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  if [ -s "$dir/R.txt" ]; then
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
first=${packages[0]}
extra=$(IFS=:; echo "${packages[*]:1}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/aapt" \
  -F "$target/resources.ap_" --custom-package "$first" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.renteren.mosapp
PROPS
