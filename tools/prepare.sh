#!/usr/bin/env bash
# Fetches and unpacks the Android libraries (AARs), then packs all resources with Debian's aapt
# into build/resources.ap_ and generates R.java into build/gen. Run before Maven (see README).
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p build/aars build/gen build/test-config/com/android/tools
exec 9>build/.lock
flock 9
rm -f build/aars/*.aar
mvn -q -f tools/aars/pom.xml dependency:copy-dependencies -DoutputDirectory="$PWD/build/aars" -Dmdep.prependGroupId=true
res_args=() packages=()
for aar in build/aars/*.aar; do
  dir="${aar%.aar}"
  if [ ! -f "$dir/classes.jar" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] || (cd "$dir" && jar cf classes.jar -C /dev/null . 2>/dev/null || true)
    # Debian's aapt knows <item type="id"> but not the newer <id> tag.
    [ -d "$dir/res" ] && find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's|<id name=\("[^"]*"\)/>|<item type="id" name=\1/>|g' {} +
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
# The app's own library packages whose code reads R (cn.ixdania.admobgensdk.toutiao keeps its hand-written R).
packages+=(zalverio.library cn.brimetec.chat.kit com.lqr.emoji)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx com.lorlenia.mile | paste -sd:)
rm -rf build/gen.new && mkdir -p build/gen.new
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I "$FRAMEWORK" -J build/gen.new --extra-packages "$extra" -F build/resources.ap_.new
rm -rf build/gen && mv build/gen.new build/gen && mv build/resources.ap_.new build/resources.ap_
cat > build/test-config/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/build/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.lorlenia.mile
PROPS
