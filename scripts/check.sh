#!/usr/bin/env bash
# Dev tool: compile-checks the whole tree (src/main/java + stubs/java, all files, no exclusions) into a
# temporary folder, so that several people can check at once. Needs one `mvn -B generate-sources` first
# (AAR classes in target/classes, patched AAR res in target/aar/x).
# usage: scripts/check.sh [--kotlin]  -> javac errors on stdout (kotlinc's too with --kotlin)
set -uo pipefail
B=$(cd "$(dirname "$0")/.." && pwd)
T=$(mktemp -d /tmp/check.XXXXXX)
trap 'rm -rf "$T"' EXIT
M2=$HOME/.m2/repository
[ -f "$B/target/cp.txt" ] || (cd "$B" && mvn -B -o -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null)
CP="$B/target/classes:$(cat "$B/target/cp.txt")"
# 1. app R (library Rs from target/generated-sources/r extend it)
S=()
for d in "$B/target/aar/x"/*/res; do [ -d "$d" ] && [ -n "$(ls -A "$d")" ] && S+=(-S "$d"); done
STUBRES=(); [ -d "$B/stubs/res" ] && STUBRES=(-S "$B/stubs/res")
mkdir -p "$T/r" "$T/out" "$T/kt"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${STUBRES[@]}" "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/r" 2>&1 | grep -v '^$' | sed 's/^/aapt: /'
sed -i 's/public static final class /public static class /' "$T/r/com/drariren/doctor/R.java" 2>/dev/null
find "$B/target/generated-sources/r" -name R.java ! -path '*/com/drariren/doctor/R.java' > "$T/files"
find "$T/r" -name R.java >> "$T/files"
find "$B/src/main/java" "$B/stubs/java" -name '*.java' >> "$T/files" 2>/dev/null
# 2. Kotlin (optional): the .kt files, reading the Java sources
if [ "${1:-}" = --kotlin ]; then
  KCP=$(ls $M2/org/jetbrains/kotlin/kotlin-compiler-embeddable/2.2.21/*.jar $M2/org/jetbrains/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar \
    $M2/org/jetbrains/kotlin/kotlin-script-runtime/2.2.21/*.jar $M2/org/jetbrains/kotlin/kotlin-daemon-embeddable/2.2.21/*.jar \
    $M2/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*.jar $M2/org/jetbrains/intellij/deps/trove4j/1.0.20200330/*.jar \
    $M2/org/jetbrains/annotations/13.0/*.jar $M2/org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar | paste -sd:)
  java -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -jvm-target 17 -cp "$CP" -d "$T/kt" \
    $(find "$B/src/main/java" "$B/stubs/java" -name '*.kt' 2>/dev/null) $(cat "$T/files") 2>&1 | grep -vE '^(warning|w:)' | sed 's/^/kotlin: /'
fi
# 3. javac over everything
javac -proc:none -nowarn -encoding UTF-8 -Xmaxerrs 100000 -J-Xmx3g -cp "$CP:$T/kt" -d "$T/out" @"$T/files" 2>&1 \
  | awk '/^\/.*error:/{if(l)print l; l=$0; next} /^ *symbol:/{sub(/^ */," ["); l=l $0 "]"} END{if(l)print l}'
exit 0
