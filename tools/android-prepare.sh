#!/usr/bin/env bash
# Called by Maven (generate-sources). Args: <basedir> <build dir>
# 1) unzips every AAR copied by maven-dependency-plugin and unpacks its classes.jar (+ libs/*.jar)
#    onto the class path (main AARs -> target/classes, test-only AARs -> target/test-classes)
# 2) aapt (v1): merges app + library res, writes R.java for app + libraries, builds the resource apk
# 3) writes Robolectric's com/android/tools/test_config.properties (binary resources)
set -euo pipefail
BASE=$1; OUT=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need aapt + $FW: apt-get install -y aapt android-framework-res" >&2; exit 1; }

x() { # unzip $1 into dir $2 (unzip is much faster than a JVM per file; jar is the fallback)
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
unjar() { # $1 dir of copied *.aar files, $2 destination class dir
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    rm -rf "${a%.aar}"; mkdir -p "${a%.aar}"; x "$a" "${a%.aar}"
  done
  find "$1" \( -name classes.jar -o -path '*/libs/*.jar' \) -print | sort | while read -r j; do
    x "$j" "$2"
  done
  rm -rf "$2/module-info.class" "$2/META-INF/versions" "$2/META-INF/MANIFEST.MF"
}
unjar "$OUT/aar/main" "$OUT/classes"
unjar "$OUT/aar/test" "$OUT/test-classes"

# aapt v1 has no "navigation" resource type: stage app res, move navigation*/ to xml*/,
# rewrite @navigation/ -> @xml/ and alias R.navigation to those ids below
APPRES=$OUT/res-app; NAVS=()
rm -rf "$APPRES"; cp -r "$BASE/src/main/res" "$APPRES"
for d in "$APPRES"/navigation*; do
  [ -d "$d" ] || continue
  mkdir -p "$APPRES/xml${d#"$APPRES"/navigation}"
  for f in "$d"/*.xml; do NAVS+=("$(basename "$f" .xml)"); mv "$f" "$APPRES/xml${d#"$APPRES"/navigation}/"; done
  rmdir "$d"
done
{ grep -rl '@navigation/' "$APPRES" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'

# aapt2-only syntax found in AAR values that aapt v1 rejects:
#  <id name="x"/>                      -> <item type="id" name="x"/>
#  <attr format="f" name="android:x"/> -> <attr name="android:x"/>  (v1: "already defined")
#  "@id/x" used before "@+id/x" in layouts/navigation (v1: no forward refs) -> "@+id/x"
fix_values() {
  find "$@" -path '*/res*/*/*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
  find "$@" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i \
    -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g'
}
fix_values "$APPRES" "$OUT/aar/main"

RES=(-S "$APPRES"); PKGS=()
while read -r m; do
  d=$(dirname "$m")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n1)")
  fi
done < <(find "$OUT/aar/main" -name AndroidManifest.xml | sort)
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -n1)

ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

mkdir -p "$OUT/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" "${RES[@]}" "${ASSETS[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_"

if [ ${#NAVS[@]} -gt 0 ]; then
  RJ="$OUT/generated-sources/r/${APP_PKG//.//}/R.java"
  NAVCLS=$(for n in $(printf '%s\n' "${NAVS[@]}" | sort -u); do
    awk -v n="$n" '/class xml /{x=1} x && $0 ~ ("int " n "=") {sub(/^ */,""); print; exit}' "$RJ"; done)
  # insert "public static final class navigation {...}" before the last closing brace of R
  awk -v body="$NAVCLS" '{l[NR]=$0} END{for(i=NR;i>0;i--) if(l[i] ~ /^}/){last=i;break}
     for(i=1;i<=NR;i++){ if(i==last) print "    public static final class navigation {\n        " body "\n    }"; print l[i]}}' "$RJ" > "$RJ.tmp" && mv "$RJ.tmp" "$RJ"
fi

mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
