#!/usr/bin/env bash
# Turns the AndroidX and Glide aars into classes and resources, then has Debian's aapt make R
# and target/app.ap_ from the app's manifest, res and assets. Run by Maven at generate-sources.
set -euo pipefail
aars=$1; out=$2
base=$(cd "$(dirname "$0")/.." && pwd)
classes=$base/target/classes
mkdir -p "$out" "$classes"
res_args=(); pkgs=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' \
            -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out" --extra-packages "$extra" -F "$base/target/app.ap_"
