#!/usr/bin/env bash
# Passo da build (generate-sources): abre os AARs copiados em target/aar, põe as classes deles em
# target/classes, compila os recursos dos AARs e do app com aapt2 e gera R e target/resources.ap_.
set -euo pipefail
base="$1"; alvo="$2"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$alvo/classes" "$alvo/flat" "$alvo/generated-sources/r" "$alvo/test-classes/com/android/tools"
libs=(); pacotes=()
for aar in "$alvo"/aar/*.aar; do
  nome=$(basename "$aar" .aar); dir="$alvo/aar-x/$nome"
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$alvo/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$alvo/flat/$nome.zip"
    libs+=(-R "$alvo/flat/$nome.zip")
    pacotes+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
aapt2 compile --dir "$base/src/main/res" -o "$alvo/flat/app.zip"
extras=$(IFS=:; echo "${pacotes[*]}")
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" "${libs[@]}" \
  -R "$alvo/flat/app.zip" --auto-add-overlay --java "$alvo/generated-sources/r" \
  --extra-packages "$extras" -o "$alvo/resources.ap_"
cat > "$alvo/test-classes/com/android/tools/test_config.properties" <<FIM
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$alvo/resources.ap_
FIM
