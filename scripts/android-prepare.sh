#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path, runs aapt over the app's
# and the AARs' resources (R classes and the resource APK) and writes BuildConfig and Robolectric's
# test_config.properties. Called by the pom (antrun) as: android-prepare.sh <basedir> <target> <version>
set -euo pipefail
base=$1 target=$2 version=$3
gen=$target/generated-sources/aapt
unpacked=$target/aars/unpacked
mkdir -p "$gen" "$unpacked" "$target/classes" "$target/test-classes/com/android/tools"

unpack() { # <aar folder> <classes output>
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
      # aapt 10 cannot read some of the AARs' resources as shipped
      if [ -d "$dir/res" ]; then
        find "$dir/res" -maxdepth 1 -type d \( -name '*-v3[1-9]*' -o -name '*-v[4-9][0-9]*' \) -exec rm -rf {} +
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
          -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
          -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' \
          -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
      fi
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" 
    done
  done
  return 0
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

# Every id that any AAR declares, so that a layout may use @id/ before its @+id/
ids=$target/aars/ids/values
mkdir -p "$ids"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  cat "$unpacked"/*/R.txt 2>/dev/null | awk '$1 == "int" && $2 == "id" { print "  <item type=\"id\" name=\"" $3 "\"/>" }' | sort -u
  echo '</resources>'
} > "$ids/ids.xml"

res_args=() packages=()
for dir in "$target/aars/main"/*.aar; do
  dir=$unpacked/$(basename "$dir" .aar)
  [ -d "$dir/res" ] || continue
  res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" -S "$target/aars/ids" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$extra" \
  -F "$target/resources.ap_"

mkdir -p "$gen/it/apa/ots"
cat > "$gen/it/apa/ots/BuildConfig.java" <<JAVA
package it.apa.ots;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "it.apa.ots";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "$version";
}
JAVA

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=it.apa.ots
PROPS
