#!/usr/bin/env bash
# Android build steps Maven has no plugin for. Run by exec-maven-plugin.
#   android-prep.sh main TARGET FRAMEWORK_RES  (generate-sources)
#     - unzip classes.jar (+ libs/*.jar) of every main AAR into TARGET/classes
#     - aapt: R.java for the app and every AAR package -> TARGET/generated-sources/r,
#             binary resources -> TARGET/resources.ap_ (read by Robolectric)
#     - gcc: stubs/c/*.c -> TARGET/native/libhttpSrvjni.so (stand-in for the device's native library)
#   android-prep.sh test TARGET FRAMEWORK_RES  (generate-test-sources)
#     - unzip classes.jar of test-scope AARs (androidx.test:monitor) into TARGET/test-classes
set -euo pipefail
mode=$1; target=$2; framework_res=$3
basedir=$(cd "$(dirname "$0")" && pwd)

unzip_classes() {   # $1 = dir with *.aar (copied by maven-dependency-plugin), $2 = destination
  local f aar jar
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    aar="${f%.aar}/"
    rm -rf "$aar"; unzip -qo "$f" -d "$aar"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      [ -f "$jar" ] || continue
      # exit 11: the jar holds nothing but META-INF (support-v4 is an empty umbrella)
      unzip -qo "$jar" -x 'META-INF/*' -d "$2" 2> >(grep -v 'excluded filename not matched' >&2) || [ $? -eq 11 ]
    done
  done
  return 0
}

if [ "$mode" = test ]; then
  [ -d "$target/aar/test" ] && unzip_classes "$target/aar/test" "$target/test-classes"
  exit 0
fi

unzip_classes "$target/aar/main" "$target/classes"

# aapt: app res first (it wins), then each AAR's res as overlay
res_args=()
[ -d "$basedir/src/main/res" ] && res_args=(-S "$basedir/src/main/res")
pkgs=()
for aar in "$target"/aar/main/*/; do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
  fi
  if [ -s "$aar/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra_args=()
[ ${#pkgs[@]} -gt 0 ] && extra_args=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
asset_args=()
[ -d "$basedir/src/main/assets" ] && asset_args=(-A "$basedir/src/main/assets")
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$basedir/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework_res" \
  -J "$gen" \
  "${extra_args[@]}" \
  -F "$target/resources.ap_"
cp "$basedir/src/main/AndroidManifest.xml" "$target/AndroidManifest.xml"

# JNI
if compgen -G "$basedir/stubs/c/*.c" >/dev/null; then
  java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
  mkdir -p "$target/native"
  gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$target/native/libhttpSrvjni.so" "$basedir"/stubs/c/*.c
fi
