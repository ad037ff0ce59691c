#!/usr/bin/env bash
# Unpacks the .aar dependencies into target/classes and makes R and target/resources.ap_ with Debian's aapt.
set -e
res=(-S src/main/res) pkgs=()
for aar in target/aar/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d target/classes
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J target/generated-sources/r -F target/resources.ap_
