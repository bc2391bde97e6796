#!/usr/bin/env bash
# Unpacks the AndroidX/Material/ButterKnife AARs onto the class paths and runs Debian's aapt to
# make R.java and target/resources.ap_ for Robolectric. Called by Maven (generate-sources).
set -euo pipefail
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # aar, classes dir
    local name dir
    name=$(basename "$1" .aar)
    dir=$aars/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$1" -d "$dir"
        mkdir -p "$dir/res"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'
        done
        # aapt1 reads aapt2's resources only after these three rewrites.
        find "$dir/res" -path '*/values*/*.xml' -exec perl -0pi -e \
            's{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g; s{<attr format="[^"]*" name="(android:[^"]*)"\s*/>}{<attr name="$1"/>}g' {} +
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's{="\@id/}{="\@+id/}g' {} +
    fi
}

res_args=() packages=()
for aar in "$target"/aar/main/*.aar; do
    unpack "$aar" "$target/classes"
    dir=$aars/$(basename "$aar" .aar)
    res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")")
    fi
done
for aar in "$target"/aar/test/*.aar; do
    [ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

raw=$target/r-raw
rm -rf "$raw" && mkdir -p "$raw"
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res_args[@]}" "${assets[@]}" --extra-packages "$extra" \
    -J "$raw" -F "$target/resources.ap_"
# aapt1 writes megabytes of javadoc into each R.java: keep only the code.
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
(cd "$raw" && find . -name R.java) | while read -r f; do
    mkdir -p "$target/generated-sources/r/$(dirname "$f")"
    perl -0pe 's{/\*.*?\*/}{}gs; s/^\s*\n//mg' "$raw/$f" > "$target/generated-sources/r/$f"
done
rm -rf "$raw"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.zaldatro.app.BAExchange.live
PROPS
