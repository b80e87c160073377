#!/usr/bin/env bash
# Unpacks the AndroidX and library AARs (classes into target/classes, res for aapt) and runs
# Debian's aapt over the app's and the AARs' resources to make R and target/resources.ap_.
set -e
T=target
rm -rf $T/aar
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
# Robolectric's own AARs (androidx.test) only go on the test classpath.
for a in $T/aars/androidx.test.*.aar; do unzip -qo "$a" classes.jar -d $T/aar-test && unzip -qo $T/aar-test/classes.jar -d $T/test-classes -x 'META-INF/*'; done
rm -f $T/aars/androidx.test.*.aar
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar)
  unzip -qo "$a" -d "$T/aar/$n"
  if [ -f "$T/aar/$n/classes.jar" ]; then unzip -qo "$T/aar/$n/classes.jar" -d $T/classes -x 'META-INF/*'; fi
done
# aapt 1 rejects <id name="x"/> in values files.
sed -i 's/<id name="\([^"]*\)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' $T/aar/*/res/values/values.xml 2>/dev/null || true
RES=""; PKGS=""
for d in $T/aar/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES="$RES -S $d/res"; fi
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
  PKGS="$PKGS:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "${PKGS#:}"
