#!/usr/bin/env bash
# Builds the JNI stand-ins in this folder (see the top of each .c file) into the folder given as
# the first argument, the program's bin/ folder under its working directory, e.g.
#   bash stubs/native/build.sh target/run/bin
# Needs gcc and the JDK's headers ($JAVA_HOME, else the JDK of the javac on the PATH).
set -euo pipefail
out=${1:?usage: build.sh OUTPUT_FOLDER}
here=$(cd "$(dirname "$0")" && pwd)
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
build() { gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o "$out/lib$1.so" "$here/$2"; }
build mtwinutil mtwinutil.c
build mtwutex mtwutex.c
build mtlt5cn mtlt5cn.c
for v in 70 80 90; do build mtlcmn$v mtlcmn.c; done
