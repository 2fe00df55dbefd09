#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): unzips the AARs that the initialize phase copied
# to target/aar, puts their classes on the class path, compiles the resources with Debian's aapt and
# writes Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
[ -f "$fw" ] || { echo "android-build: $fw is missing (apt-get install aapt android-framework-res)" >&2; exit 1; }

rm -rf "$t/aar-x" "$t/aar-res" "$t/generated-sources/r" "$t/generated-res"
mkdir -p "$t/aar-x" "$t/aar-res" "$t/generated-sources/r" "$t/generated-res/values" "$t/classes" "$t/test-classes"

packages=()
resdirs=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar-x/$name"
  unzip -q -o "$aar" -d "$dir"
  dest="$t/classes"
  case "$name" in androidx.test.*) dest="$t/test-classes";; esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*'
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$t/aar-res/$name"
    resdirs+=("$t/aar-res/$name")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # androidx.cardview's R class is committed (src/main/java/androidx/cardview/R.java).
  if [ -s "$dir/R.txt" ] && [ "$pkg" != "androidx.cardview" ]; then
    packages+=("$pkg")
  fi
done

# aapt1 fixes for resources written for aapt2.
for d in "${resdirs[@]}"; do
  find "$d" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r perl -pi -e '
    s#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
    s#(<attr name="android:[^"]*")\s+format="[^"]*"#$1#g;
    s#<attr format="[^"]*" (name="android:[^"]*")#<attr $1#g;'
done
# Every @id/x that a layout or menu uses is declared.
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@(\+)?id/[A-Za-z0-9_]+' "$base/src/main/res" "${resdirs[@]}" 2>/dev/null \
    | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'
} > "$t/generated-res/values/ids.xml"

# Pins each resource that a res folder defines to the id that the committed R classes give it.
python3 "$base/tools/public_xml.py" "$base" "$t/generated-res" "${resdirs[@]}"

sargs=(-S "$base/src/main/res" -S "$t/generated-res")
for d in "${resdirs[@]}"; do sargs+=(-S "$d"); done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${sargs[@]}" "${assets[@]}" \
  -I "$fw" --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

# The app's R class is committed: keep only the library R classes.
rm -f "$t/generated-sources/r/ch/ti/csi/vostrapolizia/R.java" "$t/generated-sources/r/androidx/cardview/R.java"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=ch.ti.csi.vostrapolizia
EOF
