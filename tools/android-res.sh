#!/usr/bin/env bash
# Prepares an Android library graph for a plain Maven build (run by Maven in generate-sources).
#  1. unpacks every AAR named in the list file (written by dependency:build-classpath)
#     into target/aar/<artifact>-<version>/, once;
#  2. unpacks each AAR's classes.jar (and libs/*.jar) into target/classes, so javac and
#     surefire see them (Maven itself puts no AAR on a class path);
#  3. runs aapt (v1, Debian) over src/main/res + every AAR res/ dir: writes R.java for the
#     app and for every library package that has resources, and target/resources.ap_;
#  4. writes com/android/tools/test_config.properties into target/test-classes so that
#     Robolectric loads target/resources.ap_ (binary resources) and the app manifest.
#  5. pins each app resource that the first commit's decompiled R holders name (R$layout.java ...)
#     to the number they give, through a generated values/public.xml in the res copy.
# usage: android-res.sh BASEDIR BUILD_DIR AAR_LIST_FILE FRAMEWORK_APK NAMESPACE MIN_SDK TARGET_SDK EXTRA_PKGS
set -euo pipefail
base=$1; target=$2; list=$3; framework=$4; namespace=$5; min_sdk=$6; target_sdk=$7; own_pkgs=$8; aapt=${AAPT:-aapt}
aar_root=$target/aar; classes=$target/classes; rdir=$target/generated-sources/r
# a different AAR set than last time: AAR classes already unpacked into target/classes may be
# stale, so start target/classes (javac recompiles) and target/aar over
if [ -f "$aar_root/.list" ] && ! cmp -s "$list" "$aar_root/.list"; then rm -rf "$aar_root" "$classes"; fi
mkdir -p "$aar_root" "$classes" "$rdir" "$target/test-classes/com/android/tools"

command -v "$aapt" >/dev/null || { echo "android-res.sh: '$aapt' not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "android-res.sh: $framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

# Resources written for aapt2 need three rewrites before aapt v1 takes them:
#  - <id name="x"/>            -> <item type="id" name="x"/>   (v1 knows only the long form)
#  - <attr name="android:x" format=".."/> in a declare-styleable -> no format (v1: "already defined")
#  - @id/x outside values/     -> @+id/x   (v1 rejects forward references to ids)
aapt2_to_aapt1() {
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

res_args=(); pkgs=()
IFS=: read -r -a aars < "$list" || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  d=$aar_root/$(basename "$aar" .aar)
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$classes"; fi
    done
    [ -d "$d/res" ] && aapt2_to_aapt1 "$d/res"
    touch "$d/.unpacked"
  fi
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
cp "$list" "$aar_root/.list"
extra=$(printf '%s\n' "${pkgs[@]}" ${own_pkgs//:/ } | sort -u | paste -sd: -)

# the app manifest as Gradle would hand it over: package (namespace), ${applicationId}, <uses-sdk>
manifest=$target/AndroidManifest.xml
sed -e "s/\${applicationId}/$namespace/g" "$base/src/main/AndroidManifest.xml" > "$manifest"
grep -q '[[:space:]]package="' "$manifest" || sed -i "0,/<manifest/s//<manifest package=\"$namespace\"/" "$manifest"
grep -q '<uses-sdk[[:space:]]' "$manifest" || sed -i "0,/<application/s//<uses-sdk android:minSdkVersion=\"$min_sdk\" android:targetSdkVersion=\"$target_sdk\"\/>\n    <application/" "$manifest"

# the app's own res/ gets the same rewrites, in a copy
rm -rf "$target/app-res"; cp -r "$base/src/main/res" "$target/app-res"; aapt2_to_aapt1 "$target/app-res"

# public.xml: "type name id" from the R holders, kept for the resources that src/main/res has
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  find "$base/src/main/java" \( -name 'R$*.java' -o -path '*/zcpagelib/R.java' \) -print0 | xargs -0 awk '
    FNR == 1 { type = FILENAME; sub(/.*R\$/, "", type); sub(/\.java$/, "", type) }
    /static (final )?class [a-z]+/ { for (i = 1; i <= NF; i++) if ($i == "class") { type = $(i + 1); sub(/[^a-z_].*/, "", type) } }
    /public static int [A-Za-z0-9_]+ = 0x7f/ { v = $6; sub(/;.*/, "", v); print type, $4, v }' |
  sort -u -k1,2 | while read -r type name id; do
    case $type in
      string|plurals) grep -qs "name=\"$name\"" "$target"/app-res/values*/*.xml || continue ;;
      *) compgen -G "$target/app-res/$type*/$name.*" >/dev/null || continue ;;
    esac
    echo "    <public type=\"$type\" name=\"$name\" id=\"$id\"/>"
  done
  echo '</resources>'
} > "$target/app-res/values/public.xml"

assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$rdir"; mkdir -p "$rdir"
"$aapt" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$framework" \
  -S "$target/app-res" "${res_args[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$rdir" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
PROPS
echo "android-res.sh: ${#aars[@]} AARs, ${#res_args[@]} -S args, R for: $namespace ${extra//:/ }" | cut -c1-400
