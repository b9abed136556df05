#!/bin/sh
# Maven puts no AAR on a class path: unpack each AAR that maven-dependency-plugin copied to
# target/aars, put its classes.jar and libs/*.jar into target/classes, then link the app's
# resources with the AARs' ones through aapt, which writes R and the resource package.
set -e
cd "$(dirname "$0")"
mkdir -p target/aar target/classes
res=""
pkgs=""
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d target/classes -x 'META-INF/*'
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res="$res -S $dir/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk ${pkgs:+--extra-packages ${pkgs#:}} \
    -J target/generated-sources/r -F target/app.ap_
