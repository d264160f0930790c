#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class paths and makes R and the resource package with aapt1.
set -euo pipefail
T=${1:-target}
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=() pkgs=(com.zaldalor.wldhj com.tzh.ad)
explode() { # jar, dir
  unzip -qo "$1" -d "$2" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]
}
for src in "$T"/aar-files/*.aar "$T"/aar-files-test/*.aar; do
  [ -e "$src" ] || continue
  name=$(basename "$src" .aar) dir="$T/aar/$name" aar="$src"
  case "$src" in */aar-files-test/*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
  mkdir -p "$dir"
  if [[ $name != androidx.* ]] && unzip -p "$aar" classes.jar > "$T/aar/classes.tmp" 2>/dev/null \
      && unzip -p "$T/aar/classes.tmp" | grep -ac 'android/support/' >/dev/null; then
    java -cp "$T/jetifier/*" build/Jetify.java "$src" "$T/aar/$name.jetified.aar"
    aar="$T/aar/$name.jetified.aar"
  fi
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -e "$jar" ] && explode "$jar" "$out"; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [[ $out == "$T/classes" ]]; then
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e '/<declare-styleable/,/<\/declare-styleable>/ { /<attr[^>]*name="android:/ s/ format="[^"]*"//g }' \
      -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$dir/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [[ $out == "$T/classes" ]] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -A src/main/assets -J "$T/generated-sources/r" \
  --extra-packages "$extra" --output-text-symbols "$T" -F "$T/resources.ap_"
