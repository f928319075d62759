#!/usr/bin/env bash
# Run by pom.xml at generate-sources, from the project's root. Maven puts no AAR on a class path:
# this unpacks each AAR that maven-dependency-plugin listed, puts its classes in target/classes
# (Robolectric's own AARs in target/test-classes), makes R for the app and every library package
# with Debian's aapt, and writes the config through which Robolectric finds the app's resources.
set -euo pipefail
out=target
gen=$out/generated-sources/r
rm -rf "$out/aar" "$gen"
mkdir -p "$gen" "$out/aar" "$out/classes" "$out/test-classes/com/android/tools"
IFS=: read -ra runtime < "$out/aar-runtime.txt" || true  # the file has no final newline
IFS=: read -ra all < "$out/aar-all.txt" || true
res=()
packages=()
n=0
for aar in "${all[@]}"; do
    dir=$out/aar/$((n++))
    unzip -qo "$aar" -d "$dir"
    if [[ " ${runtime[*]} " == *" $aar "* ]]; then
        classes=$out/classes
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    else
        classes=$out/test-classes
    fi
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$out/resources.ap_" \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.zalronor.supertranslator
PROPERTIES
