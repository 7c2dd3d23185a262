#!/usr/bin/env bash
# Does for the Maven build what the Android Gradle plugin would: unpacks the AARs that
# maven-dependency-plugin copied into target/aar, runs Debian's aapt over the app's and the
# libraries' res, and writes R (app and libraries), BuildConfig and Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=target
gen=$t/generated-sources/aapt
rm -rf "$t/aar/x" "$gen"
mkdir -p "$t/aar/x" "$t/classes" "$t/test-classes/com/android/tools" "$gen"

res_args=(-S src/main/res)
declare -A libs=()
for scope in main test; do
  out=$t/classes; [ "$scope" = test ] && out=$t/test-classes
  for aar in "$t/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aar/x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$out"; done
    [ "$scope" = main ] && [ -d "$d/res" ] || continue
    # aapt v1 against the API 29 framework rejects some aapt2-era forms; mend the unpacked copies.
    rm -rf "$d/res/values-v31"
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    ids=$(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$d/res" | sort -u | sed -E 's#@\+id/(.*)#  <item type="id" name="\1"/>#' || true)
    if [ -n "$ids" ]; then
      mkdir -p "$d/res/values"
      printf '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' "$ids" > "$d/res/values/zz_declared_ids.xml"
    fi
    res_args+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      pkg=$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      libs[$pkg]="${libs[$pkg]:-} $d/R.txt"
    fi
  done
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" \
  -J "$gen" --output-text-symbols "$t" -F "$t/resources.ap_"

# Each library's R holds the names of its own R.txt with the values aapt gave them in the app.
for pkg in "${!libs[@]}"; do
  mkdir -p "$gen/${pkg//.//}"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $4; for (i = 5; i <= NF; i++) v = v " " $i; val[k] = v; typ[k] = $1; next }
    { k = $2 " " $3; if (k in val && !(k in seen)) { seen[k] = 1; body[$2] = body[$2] "    public static final " typ[k] " " $3 " = " val[k] ";\n" } }
    END { print "package " pkg ";\npublic final class R {"; for (c in body) print "  public static final class " c " {\n" body[c] "  }"; print "}" }
  ' "$t/R.txt" ${libs[$pkg]} > "$gen/${pkg//.//}/R.java"
done

cat > "$gen/com/fennovel/app/BuildConfig.java" <<JAVA
package com.fennovel.app;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.fennovel.app";
}
JAVA

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$t/resources.ap_
android_custom_package=com.fennovel.app
PROPS
