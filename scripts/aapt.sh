#!/usr/bin/env bash
# Unpacks the AARs in target/aars into target/classes, links the app's and their resources with
# aapt into target/resources.ap_ (assets included), and writes R for the app and each library package.
set -e
cd "$(dirname "$0")/.."
t=target
gen=$t/generated-sources/r
rm -rf $t/aar $gen
mkdir -p $t/classes $gen
res=()
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  mkdir -p "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $t/classes
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $gen -F $t/resources.ap_
app=com.eldebex.brambedkarquotes
r=$gen/${app//.//}/R.java
sed -i 's/public static final class/public static class/' "$r"
kinds=$(sed -n 's/^ *public static class \([a-z]*\) .*/\1/p' "$r")
for m in $t/aar/*/AndroidManifest.xml; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  mkdir -p "$gen/${p//.//}"
  {
    echo "package $p;"
    echo "public final class R {"
    for k in $kinds; do echo "  public static final class $k extends $app.R.$k {}"; done
    echo "}"
  } > "$gen/${p//.//}/R.java"
done
