#!/bin/sh
# Called by the Maven build (maven-antrun-plugin, phase generate-sources).
# Compiles the app's res/ and the res/ of every unpacked AAR with aapt2, links them against
# framework-res.apk, writes R.java for the app (cn.pritanor.android.action and cn.pritanor.android,
# and the in-house SDK packages com.evlerio.imadsdk and com.lorvera.sdk, whose code imports their own R)
# and, from each library's R.txt, an R class per library package with the app's final ids, the
# resource APK for Robolectric, and com/android/tools/test_config.properties for Robolectric.
# Args: <target dir> <basedir>
set -eu
TARGET=$1
BASEDIR=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT2=${AAPT2:-aapt2}
OUT=$TARGET/aapt2
AARS=$TARGET/aars
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RJAVA=$TARGET/generated-sources/r

rm -rf "$OUT" "$RJAVA" "$AARS"
mkdir -p "$OUT/compiled" "$OUT/res-filtered" "$RJAVA" "$AARS" "$TARGET/classes" "$TARGET/test-classes"

extract() { # extract ARCHIVE DEST: with unzip, or with the JDK's jar tool where unzip is missing
  a=$1; d=$2
  mkdir -p "$d"
  if command -v unzip >/dev/null 2>&1; then unzip -q -o "$a" -d "$d"
  else mkdir -p "$d" && (cd "$d" && jar xf "$a"); fi
}
# AARs copied by maven-dependency-plugin (copy-dependencies, repository layout): unpack each in its own folder,
# put classes.jar and libs/*.jar on the class path by extracting them into the output folders.
for scope in main test; do
  [ -d "$TARGET/aar-files/$scope" ] || continue
  classes="$TARGET/classes"; [ "$scope" = test ] && classes="$TARGET/test-classes"
  for aar in $(cd "$TARGET/aar-files/$scope" && find . -name '*.aar' | sort); do
    aar=${aar#./}
    dest="$AARS/$scope/${aar%.aar}"
    extract "$TARGET/aar-files/$scope/$aar" "$dest"
    for j in "$dest/classes.jar" "$dest"/libs/*.jar; do
      if [ -f "$j" ]; then extract "$j" "$classes"; fi
    done
  done
done
AARS=$AARS/main

overlays=""
first=""
n=0
# Library resources in a stable order; the app comes last so that it overrides them. ExoPlayer 2 (older
# versions) comes first: its ui res uses the names media3-ui uses (exo_player_view, ...), and the main
# version's media3 PlayerViews need media3's.
for manifest in $(find "$AARS" -name AndroidManifest.xml | sort | awk '/\/com\/google\/android\/exoplayer\//' ) \
    $(find "$AARS" -name AndroidManifest.xml | sort | awk '!/\/com\/google\/android\/exoplayer\//'); do
  dir=$(dirname "$manifest")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
  # library R classes are needed for every AAR whose R.txt is not empty
  if [ -s "$dir/R.txt" ] && [ -n "$pkg" ]; then echo "$pkg $dir/R.txt" >> "$OUT/library-r.txt"; fi
  [ -d "$dir/res" ] || continue
  n=$((n + 1))
  zip="$OUT/compiled/lib$(printf '%03d' $n).zip"
  # framework-res.apk here is API 29: leave out folders qualified -v30 and above (they use newer android: attributes)
  filtered="$OUT/res-filtered/lib$(printf '%03d' $n)"
  mkdir -p "$filtered"
  for sub in "$dir"/res/*; do
    [ -e "$sub" ] || continue
    case "$(basename "$sub")" in
      *-v3[0-9]|*-v3[0-9]-*|*-v[4-9][0-9]|*-v[4-9][0-9]-*) continue ;;
    esac
    cp -R "$sub" "$filtered/"
  done
  # <macro> resources (material 1.7+) are newer than this aapt2: inline each @macro/NAME and drop the definitions
  if grep -q '<macro name=' "$filtered"/values*/*.xml 2>/dev/null; then
    grep -h '<macro name=' "$filtered"/values*/*.xml \
      | sed -n 's#.*<macro name="\([^"]*\)">\(.*\)</macro>.*#s|@macro/\1\\([^A-Za-z0-9_.]\\)|\2\\1|g#p' \
      | sed 's/&/\\\&/g' > "$OUT/macros.sed"
    find "$filtered" -name '*.xml' -exec grep -l '@macro/\|<macro name=' {} + | while read -r f; do
      sed -i -f "$OUT/macros.sed" -e '/<macro name=/d' "$f"
    done
  fi
  "$AAPT2" compile --dir "$filtered" -o "$zip"
  if [ -z "$first" ]; then first="$zip"; else overlays="$overlays -R $zip"; fi
done

"$AAPT2" compile --dir "$BASEDIR/src/main/res" -o "$OUT/compiled/app.zip"

# framework-res.apk is API 29; androidx.core (1.7+) declares <attr name="android:lStar"/> (API 31) in its base
# values. A tiny extra "android" package (aapt2 gives package "android" the id 0x01) declares it public with
# its real id, taken from android.R.attr.lStar of android-all 35 (16844359), so references link to the same
# id the Robolectric runtime uses.
STUB=$OUT/android-stub
mkdir -p "$STUB/res/values"
printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n' > "$STUB/AndroidManifest.xml"
cat > "$STUB/res/values/attrs.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
"$AAPT2" compile --dir "$STUB/res" -o "$STUB/res.zip"
"$AAPT2" link --manifest "$STUB/AndroidManifest.xml" -o "$STUB/android-extra.apk" "$STUB/res.zip"

# shellcheck disable=SC2086
"$AAPT2" link -o "$OUT/resources.ap_" -I "$FRAMEWORK" -I "$STUB/android-extra.apk" \
  --manifest "$MANIFEST" --min-sdk-version 21 --target-sdk-version 34 \
  --java "$RJAVA" --extra-packages cn.pritanor.android:com.evlerio.imadsdk:com.lorvera.sdk --output-text-symbols "$OUT/R.txt" --auto-add-overlay \
  $first $overlays -R "$OUT/compiled/app.zip"

# One R class per library package, holding the symbols of its R.txt with the final ids of the link
for pkg in $(cut -d' ' -f1 "$OUT/library-r.txt" | sort -u); do
  out="$RJAVA/$(echo "$pkg" | tr . /)/R.java"
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk -v p="$pkg" '$1 == p { print $2 }' "$OUT/library-r.txt" | xargs cat > "$OUT/lib-R.txt"
  awk -v pkg="$pkg" '
    FNR == NR { key = $2 " " $3; line[key] = $0; next }
    { key = $2 " " $3; if (!(key in line) || seen[key]++) next
      t = $2; if (!(t in types)) { types[t] = 1; order[++n] = t }
      l = line[key]; split(l, f, " "); v = l; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
      body[t] = body[t] "    public static final " f[1] " " f[3] " = " v ";\n" }
    END { print "package " pkg ";\npublic final class R {"
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}" }' "$OUT/R.txt" "$OUT/lib-R.txt" > "$out"
done

mkdir -p "$TARGET/test-classes/com/android/tools" "$OUT/assets"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$MANIFEST
android_merged_assets=$OUT/assets
android_custom_package=cn.pritanor.android.action
PROPS
