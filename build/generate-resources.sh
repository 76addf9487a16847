#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path and runs
# Debian's aapt over src/main/res and every library's res: R for com.hot.photos and each library
# package, and the resource apk that Robolectric loads.
set -e
T=target
rm -rf $T/aar
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
for kind in main test; do
    for f in $T/aars/$kind/*.aar; do
        d=$T/aar/$kind/$(basename $f .aar)
        mkdir -p $d && unzip -qo $f -d $d
        [ $kind = main ] && out=$T/classes || out=$T/test-classes
        for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out; done
    done
done
# aapt1 rejects <id name="x"/> in values files.
sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' $T/aar/main/*/res/values*/*.xml
res= packages=
for d in $T/aar/main/*; do
    [ -d $d/res ] && res="$res -S $d/res"
    packages="$packages:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${packages#:} \
    -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.hot.photos
END
