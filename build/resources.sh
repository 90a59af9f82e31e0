#!/bin/bash
# Build step: puts each AAR's classes on the class path (target/classes) and runs Debian's aapt v1
# over the app's res/ and the AARs' res/, making R.java and the resource APK that Robolectric loads.
set -e
T="$1"; P="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$T/classes/com/android/tools" "$T/generated-sources/r" "$T/aars"
# The service contract (IShadowsocksService, IShadowsocksServiceCallback): Debian's aidl writes its Java.
aidl --lang=java -I "$P/src/main/aidl" -o "$T/generated-sources/r" $(find "$P/src/main/aidl" -name '*.aidl')
RES=(-S "$P/src/main/res"); PKGS=com.facebook
for a in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$a" .aar)"; [ -d "$d" ] || unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] && PKGS="$PKGS:$pkg"
done
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M "$P/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${RES[@]}" -A "$P/src/main/assets" \
  --extra-packages "$PKGS" -F "$T/resources.apk"
cat > "$T/classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.apk
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_merged_assets=$P/src/main/assets
android_custom_package=thor.vpn.free.secure.proxy
P
