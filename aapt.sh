#!/bin/sh
# Build the Android resources with Debian's aapt (AAPT1) for Robolectric:
#   target/resources.ap_   - compiled resource table: src/main/res + the res/ of every AAR
#   target/r/**/R.java     - R classes for each library package (the app's own R is hand-kept)
#   target/classes         - classes.jar (and libs/*.jar) of every AAR, unpacked
# Expects the AARs in target/aars (maven-dependency-plugin copy-dependencies).
set -eu
cd "$(dirname "$0")/target"
trap 'rm -rf aars' EXIT                  # re-copied each build, so no stale versions linger
rm -rf aar r && mkdir -p aar r classes
for f in aars/*.aar; do unzip -qo "$f" -d "aar/$(basename "$f" .aar)"; done
for j in aar/*/classes.jar aar/*/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d classes; fi; done
rm -f classes/META-INF/MANIFEST.MF

# AAPT2-era constructs that AAPT1 rejects:
#  android:lStar (API 31, androidx.core >= 1.7) -> a local float attr, so R.styleable.*_android_lStar still exists
#  <id name=..> shorthand                       -> <item type="id" ..>
#  <dimen>30%</dimen> (fraction)                -> <item type="dimen">
#  <attr format=.. name="android:..">           -> no format (constraintlayout)
#  @id/x before its @+id/x (forward reference)  -> @+id/x
#  <macro> (material >= 1.7)                    -> expanded inline
sed -i -e 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|' \
       -e 's|<id name=|<item type="id" name=|g' \
       -e 's|<dimen name="\([^"]*\)">\([^<]*%\)</dimen>|<item name="\1" type="dimen">\2</item>|g' \
       -e 's|<attr format="[a-z|]*" name="android:|<attr name="android:|g' aar/*/res/values/values.xml
grep -rlZ '"@id/' aar/*/res | xargs -0r sed -i 's|"@id/|"@+id/|g'
for v in aar/*/res/values/values.xml; do
  sed -n 's|^ *<macro name="\([^"]*\)">\([^<]*\)</macro>$|s#@macro/\1\\([<"]\\)#\2\\1#g|p' "$v" > macros.sed
  [ -s macros.sed ] || continue
  grep -rlZ '@macro/' "${v%/values/values.xml}" | xargs -0r sed -i -f macros.sed
  sed -i '/<macro name=/d' "$v"
done
rm -f macros.sed

pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1"; }
S=$(for d in aar/*/res; do printf -- '-S %s ' "$d"; done)
P=$(for d in aar/*; do if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then pkg "$d/AndroidManifest.xml"; fi; done | paste -sd: -)
# --max-res-version 30: skip -v31+ resource dirs, they use API 31+ framework resources
aapt package -f -m --auto-add-overlay --max-res-version 30 \
  -I /usr/share/android-framework-res/framework-res.apk -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res $S -F resources.ap_ -J r --extra-packages "$P" 2> aapt.log || { cat aapt.log >&2; exit 1; }
rm "r/$(pkg ../src/main/AndroidManifest.xml | tr . /)/R.java"   # the hand-kept src/main/java/.../R.java is used

# The icon pack the tests install beside the app
aapt package -f -I /usr/share/android-framework-res/framework-res.apk -M ../src/test/iconpack/AndroidManifest.xml \
  -S ../src/test/iconpack/res -F iconpack.apk
