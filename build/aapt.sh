#!/usr/bin/env bash
# Generates R.java for the app and every library from src/main/res and the AARs' res (copied by Maven
# into <target>/aar), links them with Debian's aapt, puts the AARs' classes on the class path (in
# <target>/classes) and writes Robolectric's test_config.properties.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar
res=$target/aar-res
gen=$target/generated-sources/r
mkdir -p "$res" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
args=()
pkgs=()
for file in "$aar"/*.aar; do
  name=$(basename "$file" .aar)
  dir=$target/aar-unpacked/$name
  [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$file" -d "$dir"; }
  [ -f "$dir/classes.jar" ] && [ ! -f "$target/classes/.$name" ] && {
    (cd "$target/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*') && touch "$target/classes/.$name"; }
  [ -d "$dir/res" ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  rm -rf "$res/$name" && cp -r "$dir/res" "$res/$name"
  # Debian's aapt takes these only in their older spellings
  find "$res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  find "$res/$name" -path '*/values*' -name '*.xml' -exec perl -0pi -e 's#(<attr[^>]*name="android:[^"]*")\s+format="[^"]*"#$1#g; s#(<attr)\s+format="[^"]*"([^>]*name="android:[^"]*")#$1$2#g' {} +
  find "$res/$name" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  args+=(-S "$res/$name")
done
assets=$root/src/main/assets
mkdir -p "$assets"
aapt package -f -m -J "$gen" -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -A "$assets" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=talnevik.chetan.codes
PROPS
