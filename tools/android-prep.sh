#!/usr/bin/env bash
# android-prep.sh BASEDIR BUILDDIR ANDROID_ALL_JAR [FULL_R_PKGS] [STUB_R_PKGS]   (package lists: a:b:c)
# Run by Maven (maven-antrun-plugin, phase generate-sources). Idempotent; a warm run takes ~2 s.
#  1. unzip every .aar Maven resolved (lists written by dependency:build-classpath) to target/aars/<name>/,
#     its classes.jar (+ libs/*.jar) into target/classes, or target/test-classes for test-only AARs
#  2. aapt2 (Maven Central jar, unpacked to target/aapt2) compiles the app's and every AAR's res/ and
#     links them against the API-35 framework resources inside android-all -> target/resources.ap_ + R.java
#  3. R classes for every library package and for STUB_R_PKGS = thin subclasses of the app R (same ids,
#     tiny sources); FULL_R_PKGS get a full copy from aapt2 --extra-packages
#  4. com/android/tools/test_config.properties on the test class path, for Robolectric
# aapt2 is an x86-64 binary: elsewhere (aarch64) it runs through qemu-x86_64 with Debian's amd64 libc
# (libc6:amd64, libgcc-s1:amd64, qemu-user; .ci/run installs them). AAPT2_QEMU=1 forces that path on x86-64 too.
set -euo pipefail
command -v unzip >/dev/null || { echo "android-prep.sh: needs unzip (apt-get install -y unzip)" >&2; exit 1; }
B=$1; T=$2; ANDROID_JAR=$3; FULL_R=${4:-}; STUB_R=${5:-}
A=$T/aars; GEN=$T/generated-sources/aapt; W=$T/aapt; AAPT2=$T/aapt2/aapt2
MANIFEST=$B/src/main/AndroidManifest.xml
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP_PKG=$(pkg_of "$MANIFEST")
mkdir -p "$T/classes" "$T/test-classes" "$W"

# --- 1. AARs -------------------------------------------------------------------------------------
LIBS=()   # AAR dirs in class-path order (= pom order: dependencies before dependents)
extract() { # $1 list file, $2 class output dir
  [ -s "$1" ] || return 0
  local aar d j
  while read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    d=$A/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")").$(basename "$aar" .aar)  # core.core-1.13.0
    if [ ! -e "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$aar" -d "$d"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi; done
      touch "$d/.done"
    fi
    LIBS+=("$d")
  done < <(tr ':' '\n' < "$1")
}
extract "$A/main.txt" "$T/classes"
MAIN_LIBS=("${LIBS[@]}")
extract "$A/test.txt" "$T/test-classes"

# --- 2. aapt2 compile + link ---------------------------------------------------------------------
chmod +x "$AAPT2"
if [ "$(uname -m)" != x86_64 ] || [ -n "${AAPT2_QEMU:-}" ]; then
  command -v qemu-x86_64 >/dev/null || { echo "android-prep.sh: needs qemu-x86_64 (apt-get install -y qemu-user)" >&2; exit 1; }
  aapt2() { qemu-x86_64 "$AAPT2" "$@"; }
  echo "android-prep: aapt2 through qemu-x86_64"
else
  aapt2() { "$AAPT2" "$@"; }
fi
RES_ARGS=()
for d in "${MAIN_LIBS[@]}"; do
  [ -d "$d/res" ] || continue
  [ -f "$d/res.zip" ] || aapt2 compile --dir "$d/res" -o "$d/res.zip"
  RES_ARGS+=(-R "$d/res.zip")            # later -R overrides earlier
done
aapt2 compile --dir "$B/src/main/res" -o "$W/app-res.zip"
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
STABLE=(); [ -f "$B/src/main/stable-ids.txt" ] && STABLE=(--stable-ids "$B/src/main/stable-ids.txt")  # literal ids in the code
rm -rf "$GEN"; mkdir -p "$GEN"
aapt2 link "${STABLE[@]}" -o "$T/resources.ap_" -I "$ANDROID_JAR" --manifest "$MANIFEST" \
  "${RES_ARGS[@]}" -R "$W/app-res.zip" --auto-add-overlay "${ASSETS[@]}" \
  --java "$GEN" ${FULL_R:+--extra-packages "$FULL_R"} --output-text-symbols "$W/R.txt"

# --- 3. library R classes ------------------------------------------------------------------------
APP_R=$GEN/${APP_PKG//.//}/R.java
sed -i 's/public static final class /public static class /' "$APP_R"     # let library R's extend it
TYPES=$(sed -n 's/^  public static class \([a-z_]*\) {.*/\1/p' "$APP_R")
stub() { # $1 package
  local f=$GEN/${1//.//}/R.java t
  [ -n "$1" ] && [ "$1" != "$APP_PKG" ] && [ ! -e "$f" ] || return 0
  mkdir -p "$(dirname "$f")"
  { echo "package $1;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $APP_PKG.R.$t {}"; done
    echo "}"; } > "$f"
}
for p in ${STUB_R//:/ }; do stub "$p"; done
for d in "${MAIN_LIBS[@]}"; do if [ -s "$d/R.txt" ]; then stub "$(pkg_of "$d/AndroidManifest.xml")"; fi; done

# --- 4. Robolectric test config ------------------------------------------------------------------
mkdir -p "$T/test-classes/com/android/tools"
{ echo "android_merged_manifest=$MANIFEST"
  echo "android_resource_apk=$T/resources.ap_"
  [ -d "$B/src/main/assets" ] && echo "android_merged_assets=$B/src/main/assets"
  echo "android_custom_package=$APP_PKG"; } > "$T/test-classes/com/android/tools/test_config.properties"
echo "android-prep: ${#MAIN_LIBS[@]} main AARs, $(find "$GEN" -name R.java | wc -l) R classes, $T/resources.ap_"
