#!/usr/bin/env bash
# Build helper run by Maven in generate-sources: unpacks the AARs' classes (Maven puts no AAR on a
# class path), then lets Debian's aapt make R for the app and each AAR, and the resource package
# (.ap_) that Robolectric loads.
set -euo pipefail
T=target
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/aar"
res_args=()
packages=()
unpack() { # $1 AAR, $2 class folder
  local dir="$T/aar/$(basename "$1" .aar)"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
}
main=$(cat "$T/aars-main.txt")
IFS=: read -ra main_aars <<< "$main"
for aar in "${main_aars[@]}"; do unpack "$aar" "$T/classes"; done
IFS=: read -ra test_aars <<< "$(cat "$T/aars-test.txt")"
for aar in "${test_aars[@]}"; do
  case ":$main:" in *":$aar:"*) ;; *) unpack "$aar" "$T/test-classes" ;; esac
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/app-resources.ap_"
