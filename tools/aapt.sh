#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes, their
# res/ folders are linked with src/main/res by Debian's aapt, which writes the R classes of the
# app, of com.selnomex.docscan and of every library, and the resource apk that Robolectric reads.
set -e
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r
RES=(-S src/main/res)
PKGS=com.selnomex.docscan
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d" >/dev/null
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes >/dev/null 2>&1 || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes >/dev/null 2>&1 || true; done
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    # aapt v1 knows ids only as <item type="id">
    sed -i -E 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' "$d"/res/values*/*.xml  2>/dev/null || true
    # Debian's framework (API 29) has no android:lStar (API 31): core's ColorStateListItem gets
    # it below as an alias of its own lStar attribute, which reads the same default.
    sed -i '/<attr name="android:lStar"\/>/d' "$d"/res/values/values.xml 2>/dev/null || true
    RES+=(-S "$d/res")
    PKGS+=":$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done
# AARs of the test libraries (androidx.test, which Robolectric loads): classes only
mkdir -p $T/test-classes
for a in $T/test-aars/*.aar; do
  [ -f "$a" ] && unzip -p "$a" classes.jar > $T/test.jar && unzip -qo $T/test.jar -d $T/test-classes >/dev/null 2>&1 || true
done
rm -f $T/test.jar
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  "${RES[@]}" -A src/main/assets --extra-packages "$PKGS" \
  -J $T/generated-sources/r -F $T/resources.apk
for r in $(find $T/generated-sources/r -name R.java); do
  grep -q 'int ColorStateListItem_lStar = ' "$r" && \
    sed -i -E 's/^(\s*)public static (final )?int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static \2int ColorStateListItem_android_lStar = \3;/' "$r"
done
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.selnomex.docscan.docscanner.clearscan.documentscanner
P
