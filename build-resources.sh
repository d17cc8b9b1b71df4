#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar: its classes go to target/classes, its res/
# joins the app's own, and aapt makes one R for the app and every AAR package. Then it tells
# Robolectric where the manifest and the compiled resources are.
set -euo pipefail
t=target
mkdir -p $t/classes $t/generated-sources/r $t/assets
res=(-S res)
packages=app
for aar in $t/aar/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  [ -d "$d/res" ] && res+=(-S "$d/res")
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/app.apk \
  -J $t/generated-sources/r --extra-packages "$packages"
mkdir -p $t/classes/com/android/tools
cat > $t/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.apk
android_merged_assets=$PWD/$t/assets
android_custom_package=com.miravia.dinophotomaker
PROPS
