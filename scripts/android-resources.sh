#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml): unpacks the AAR dependencies that
# target/aar holds, puts their classes on the class path (target/classes), merges their resources
# with the app's through Debian's aapt into target/resources.ap_, writes R for the app and each
# library package, and points Robolectric at the manifest and the resource apk.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$framework" ]; then
    apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res unzip
fi

rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar-unpacked" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=()
asset_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar-unpacked/$name
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done

app_assets=()
[ -d src/main/assets ] && app_assets=(-A src/main/assets)

aapt package -f -m --auto-add-overlay -I "$framework" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    "${app_assets[@]}" "${asset_args[@]}" \
    -J "$target/generated-sources/r" --custom-package com.talvetia.zglitch \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.talvetia.zglitch
PROPS
