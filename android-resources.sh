#!/bin/bash
# Run by the pom at generate-sources: unpacks the AARs that copy-dependencies left in target/aar,
# puts their classes into target/classes, and runs Debian's aapt over the app's res and the
# com.android.support AARs' res, writing R into target/generated-sources/r and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
gen=target/generated-sources/r
mkdir -p target/classes "$gen"
res=() packages=()
for aar in target/aar/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -qo "$dir/classes.jar" -d target/classes
  fi
  case "${aar##*/}" in
    com.android.support.*)
      if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
      fi ;;
  esac
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F target/resources.ap_ \
  --extra-packages "$extra"
