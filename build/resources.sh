#!/usr/bin/env bash
# Makes R.java (for the app and each R package that the code or a library uses, one id set for all)
# and the resource package that Robolectric loads, with Debian's aapt.
# Usage: build/resources.sh TARGET_DIR   (run by the pom in generate-sources)
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }

# each AAR unpacked into its own folder; its classes onto the class path (target/classes; androidx.test's to test-classes)
mkdir -p "$target/classes" "$target/test-classes"
for file in "$target"/aar/*.aar; do
    dir=${file%.aar}
    if [ ! -d "$dir" ] || [ "$file" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$file" -d "$dir"
    fi
    # target/classes is emptied at each build, so no class of an excluded source stays behind
    out="$target/classes"
    case $(basename "$dir") in androidx.test.*) out="$target/test-classes";; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        # unzip says 1 for an empty jar and 11 where there is no META-INF to leave out
        unzip -qo "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || { rc=$?; [ $rc = 1 ] || [ $rc = 11 ]; }
    done
done

# the app's R packages beside com.renrilin.pyyx
packages=(com.renrilin.pyyx.user com.renrilin.pyyx.setting com.renrilin.pyyx.common com.brivivan.common
          com.brivivan.emojicon com.renrilin.widget.loadingview me.nereo.multi_image_selector)
res_args=(-S "$base/src/main/res")
for aar in "$target"/aar/*/; do
    name=$(basename "$aar")
    case $name in androidx.test.*) continue;; esac
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res_args+=(-S "$aar/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

mkdir -p "$target/src" "$target/test-classes/com/android/tools"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
    -I "$framework" -J "$target/src" --extra-packages "$extra" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.renrilin.pyyx
PROPS
