#!/usr/bin/env bash
# Unpacks every AAR copied by dependency:copy-dependencies, puts its classes into
# target/classes, patches its res/ for Debian's aapt (Android 10), then runs aapt once
# over the app's res + all AAR res, writing R.java for the app, own extra packages and
# every AAR package, plus the binary resource APK Robolectric loads.
# usage: android-res.sh <basedir> <build-dir> <own-extra-packages (colon separated)>
set -eu
BASE=$1; OUT=$2; OWN_EXTRA=$3
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAR_FILES=$OUT/aar-files; AAR=$OUT/aar; CLASSES=$OUT/classes
RDIR=$OUT/generated-sources/r; APK=$OUT/aapt/resources.ap_
rm -rf "$AAR" "$RDIR"; mkdir -p "$AAR" "$CLASSES" "$RDIR" "$(dirname "$APK")"

pkgs=$OWN_EXTRA; sargs=()
for f in "$AAR_FILES"/*.aar; do
  [ -f "$f" ] || continue
  d=$AAR/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -d "$CLASSES"; fi
  done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  [ -n "$p" ] && pkgs=$pkgs:$p
  if [ -d "$d/res" ]; then
    # aapt v1 does not know the <id name=".."/> shorthand written by newer AGP
    grep -rlE '<id name=' "$d/res" | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
    # android:lStar (API 31) is missing from the API 29 framework-res: declare a local attr
    # named android_lStar instead, so R.styleable.X_android_lStar still exists for the AAR code
    grep -rl '<attr name="android:lStar"' "$d/res" | xargs -r sed -i -E 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g'
    # resources for API > 29 need a newer framework-res than Debian's (API 29): drop them
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
    # aapt2 accepts forward references "@id/x" to ids defined later with @+id; aapt v1 does not
    grep -rl '"@id/' "$d/res" --include='*.xml' | xargs -r sed -i 's#"@id/#"@+id/#g'
    # aapt2-only <macro name="m">value</macro> (material >= 1.7): inline @macro/m, drop the definitions
    if grep -rq '<macro name=' "$d/res"; then
      grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$d/res" \
        | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1\\b|\2|g#' > "$d/macros.sed"
      grep -rl '@macro/' "$d/res" | xargs -r sed -i -E -f "$d/macros.sed"
      grep -rl '<macro name=' "$d/res" | xargs -r sed -i -E '/<macro name=/d'
    fi
    # aapt2 allows <dimen>30%</dimen>; aapt v1 wants it spelled as a fraction-typed item
    grep -rlE '<dimen name="[^"]+">[0-9.]+%p?</dimen>' "$d/res" | xargs -r sed -i -E 's#<dimen name="([^"]+)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
    # aapt v1 rejects a format on a reference to a framework attr inside <declare-styleable>
    grep -rlE '<attr format="[^"]*" name="android:' "$d/res" | xargs -r sed -i -E 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g'
    sargs+=(-S "$d/res")
  fi
done

assets=(); if [ -d "$BASE/src/main/assets" ]; then assets=(-A "$BASE/src/main/assets"); fi
# keep META-INF/*.kotlin_module (Kotlin needs them); drop what would confuse a class dir
rm -rf "$CLASSES/META-INF/MANIFEST.MF" "$CLASSES/META-INF/versions" "$CLASSES/module-info.class"

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${sargs[@]}" \
  ${assets[@]+"${assets[@]}"} \
  -I "$FRAMEWORK" \
  --extra-packages "$pkgs" \
  -J "$RDIR" -F "$APK"
