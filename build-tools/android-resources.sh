#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved, puts their classes on the class path and compiles the app's
# resources with theirs into R classes and the resources apk that Robolectric reads.
# Usage: android-resources.sh <build dir> <generated R dir> <AAR class path>
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
build=$1 gen=$2 aars=$3
unpacked=$build/aars
mkdir -p "$unpacked" "$build/classes" "$gen" "$build/test-classes/com/android/tools"

res_args=() packages=()
IFS=: read -ra list <<< "$aars"
for aar in "${list[@]}"; do
    [ -f "$aar" ] || continue
    dir=$unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$build/classes"; fi
        done
        # Debian's aapt (v1) takes no <id name="x"/> in values.
        if [ -d "$dir/res" ]; then
            { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g'
        fi
    fi
    if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
    if [ -f "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$build/resources.ap_" --extra-packages "$extra"

cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=com.LorbeDor.Mp3LaguDaraAyu
PROPS
