#!/usr/bin/env bash
# Build step run by Maven (generate-sources) after the AARs are copied into TARGET/aars:
#  - unpacks them and puts each AAR's classes on the class path (main ones into TARGET/classes, test ones into
#    TARGET/test-classes), since Maven puts no AAR on a class path;
#  - links the app's resources with the AARs' res folders with Debian's aapt into a resource APK;
#  - writes R for the app and a copy for each AAR package, as aapt keeps only one package's R;
#  - tells Robolectric where the resource APK, the manifest and the assets are.
set -euo pipefail
target=$(realpath "$1")
base=$(dirname "$target")
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"
for file in "$target"/aars/*/*.aar; do
    rm -rf "${file%.aar}"
    unzip -qo "$file" -d "${file%.aar}"
done
# This aapt reads ids declared as <item type="id">, not in the newer <id> form.
find "$target"/aars -path '*/res/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
res_args=()
for aar in "$target"/aars/main/*/; do
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
done
for jar in "$target"/aars/test/*/classes.jar "$target"/aars/test/*/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/test-classes"
done

aapt package -f --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" \
    -I "$framework" \
    -F "$target/resources.ap_" \
    -J "$gen"

app_r=$gen/de/vellemex/driverapp/R.java
mkdir -p "$(dirname "$app_r")"
mv "$gen/R.java" "$app_r"
for manifest in "$target"/aars/main/*/AndroidManifest.xml; do
    package=$(grep -o 'package="[^"]*"' "$manifest" | head -n 1 | cut -d '"' -f 2)
    dir=$gen/${package//.//}
    mkdir -p "$dir"
    sed "s/^package de\.vellemex\.driverapp;/package $package;/" "$app_r" > "$dir/R.java"
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=de.vellemex.driverapp
EOF
