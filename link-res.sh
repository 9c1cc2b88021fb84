#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied to
# target/aars, puts their classes into target/classes, and links all resources with Debian's aapt2
# into target/resources.ap_ and the R classes in target/r. The committed androidx.cardview.R keeps
# its ids: they are handed to aapt2 as stable ids.
set -euo pipefail
t=target
rm -rf $t/aar $t/res $t/r
mkdir -p $t/aar $t/res $t/r $t/classes
libs=() pkgs=()
for a in $t/aars/*.aar; do
  n=$(basename "$a" .aar)
  d=$t/aar/$n
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $t/classes; fi
  done
  if [ -d "$d/res" ]; then
    aapt2 compile --dir "$d/res" -o $t/res/$n.zip
    libs+=(-R $t/res/$n.zip)
  fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -s "$d/R.txt" ] && [ "$p" != androidx.cardview ]; then pkgs+=("$p"); fi
done
aapt2 compile --dir src/main/res -o $t/res/app.zip
awk '/ class /{t=""} / class (attr|color|dimen|style) /{t=$5}
  t && / int [A-Za-z_]+ = [0-9]+;/{n=$5; if (t == "style") gsub("_", ".", n);
  printf "sydaro.fart_prank:%s/%s = 0x%x\n", t, n, $7}' \
  src/main/java/androidx/cardview/R.java > $t/cardview-ids.txt
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay "${libs[@]}" $t/res/app.zip \
  -o $t/resources.ap_ --java $t/r --stable-ids $t/cardview-ids.txt \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"
