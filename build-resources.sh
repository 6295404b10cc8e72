#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to <build>/aars,
# puts their classes on the class path and runs Debian's aapt over the app's and the libraries'
# resources. It makes the R classes (the app's and each library's) and the resource APK that
# Robolectric reads. Usage: build-resources.sh <project dir> <build dir>
set -euo pipefail
base=$1
out=$2
lib=$out/aar
gen=$out/generated-sources/r
rm -rf "$lib" "$gen"
mkdir -p "$lib" "$gen" "$out/classes"
res=()
packages=()
for aar in "$out"/aars/*.aar; do
    dir=$lib/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && unzip -qo "$aar")
    if [ -f "$dir/classes.jar" ]; then
        unzip -qqo "$dir/classes.jar" -x 'META-INF/*' -d "$out/classes"
    fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
    fi
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$out/resources.ap_" \
    --custom-package de.elrenia.histo.elrenia \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"
# The app keeps its own Manifest class in the same package.
rm -f "$gen/de/elrenia/histo/elrenia/Manifest.java"
