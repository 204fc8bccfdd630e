#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies left in
# target/dependency, makes R with Debian's aapt over the app's res and every AAR's res, and
# tells Robolectric where the manifest and the resource package are.
# $1: the android-all jar to compile R against.
set -eu
cd "$(dirname "$0")"
target=$PWD/target
rm -rf "$target/aar" "$target/r"
mkdir -p "$target/classes" "$target/test-classes" "$target/r"
res_dirs=()
packages=()
for scope_dir in "$target"/dependency/*/; do
  scope=$(basename "$scope_dir")
  out=$target/classes
  [ "$scope" = test ] && out=$target/test-classes
  for aar in "$scope_dir"*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
    if [ -d "$dir/res" ]; then res_dirs+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
javac -Xlint:-options -source 8 -target 8 -cp "$1" -d "$target/classes" $(find "$target/r" -name R.java)
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.evnovik.apple.statussaverpro
EOF
