#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AndroidX/Google AARs that Maven gathered
# into target/aar, builds assets/databases.db from src/main/sql/databases.sql, links the app's and
# the libraries' resources with Debian's aapt (R classes + resources.ap_) and writes the
# Robolectric test config.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
x="$t/aar-x"
rm -rf "$x" "$t/generated-sources/r" "$t/assets"
mkdir -p "$x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/assets"

# Names of the main AARs, so that the test-only ones can be told apart.
main_names=" "
for aar in $(ls "$t"/aar/main/*.aar | sort -V); do main_names+="$(basename "$aar" | sed -E 's/-[0-9][^-]*\.aar$//') "; done

res_args=()
packages=()
unpack() { # $1 aar, $2 classes dir
  local name d
  name=$(basename "$1" .aar); d="$x/$name"
  mkdir -p "$d"; unzip -q -o "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -x 'META-INF/*' -d "$2"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$2"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 rejects <id name="x"/>, format= on android: attrs and forward @id/ references.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"( */>|></id>)#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+") format="[^"]+"#\1#g' \
      -e 's#<attr format="[^"]+" (name="android:[^"]+")#<attr \1#g' {} +
    find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
    packages+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}
for aar in "$t"/aar/main/*.aar; do unpack "$aar" "$t/classes"; done
for aar in "$t"/aar/test/*.aar; do
  n=$(basename "$aar" | sed -E 's/-[0-9][^-]*\.aar$//')
  case "$main_names" in *" $n "*) ;; *) unpack "$aar" "$t/test-classes";; esac
done

sqlite3 "$t/assets/databases.db" < "$base/src/main/sql/databases.sql"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$t/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.valmedor.arabic_alphabet
PROPS
