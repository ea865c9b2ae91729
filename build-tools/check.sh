#!/usr/bin/env bash
# Developer check: compiles the whole tree (main + stubs/java) into a private folder with javac,
# so that several people can check at once without touching target/. Needs one `mvn -q compile`
# or `mvn -q generate-sources` run before (AAR classes in target/classes, target/cp.txt).
# Usage: build-tools/check.sh OUTDIR   -> OUTDIR/errors.txt and a per-file error count
set -uo pipefail
cd "$(dirname "$0")/.."
OUT=${1:?out dir}; mkdir -p "$OUT/r" "$OUT/classes"
[ -f target/cp.txt ] || mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
R=target/generated-sources/r
rm -rf "$OUT/r"/*
if ls target/aar-res >/dev/null 2>&1; then
  args=(package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res)
  pk=()
  for d in target/aar-res/*/; do
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
    [ -n "$p" ] && [ "$p" != com.microsoft.azure.android ] && pk+=("$p")
  done
  if aapt "${args[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$OUT/r" \
       --extra-packages "$(printf '%s\n' "${pk[@]}" | sort -u | paste -sd: -)" > "$OUT/aapt.txt" 2>&1; then
    R="$OUT/r"
  else
    echo "aapt failed (see $OUT/aapt.txt); using the last good R in $R"
  fi
fi
find src/main/java stubs/java "$R" -name '*.java' 2>/dev/null \
  | grep -v -E 'io/realm/[A-Za-z]*RealmProxy\.java$|io/realm/DefaultRealmModuleMediator\.java$' > "$OUT/files.txt"
javac -nowarn -encoding UTF-8 --release 17 -Xmaxerrs 100000 -proc:none -d "$OUT/classes" \
  -cp "target/classes:$(cat target/cp.txt)" @"$OUT/files.txt" > "$OUT/errors.txt" 2>&1
echo "javac exit $?; errors: $(grep -c ': error:' "$OUT/errors.txt")"
grep ': error:' "$OUT/errors.txt" | cut -d: -f1 | sort | uniq -c | sort -rn | head -${TOP:-40}
