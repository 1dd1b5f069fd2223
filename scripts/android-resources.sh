#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts each aar's classes on the classpath and
# makes R and the resource package (target/resources.ap_) that Robolectric reads, with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/aar-res"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    out="$target/classes"
    # Robolectric's own test aars belong to the tests only.
    case "$name" in monitor-*|espresso-idling-resource-*) out="$target/test-classes" ;; esac
    unzip -qo "$aar" classes.jar -d "$target/aar-res/$name" 2>/dev/null || true
    [ -f "$target/aar-res/$name/classes.jar" ] && unzip -qo "$target/aar-res/$name/classes.jar" -d "$out"
    [ "$out" = "$target/test-classes" ] && continue
    unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$target/aar-res/$name" 2>/dev/null || true
    if [ -d "$target/aar-res/$name/res" ] && [ -n "$(ls -A "$target/aar-res/$name/res")" ]; then
        res_args+=(-S "$target/aar-res/$name/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target/aar-res/$name/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
