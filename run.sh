#!/usr/bin/env bash
# Starts a program of MediTools on this machine, as an installation would have it:
#   ./run.sh                        the main program (com.privotix.meditools.MediTools)
#   ./run.sh CLASS [ARGS...]        another main, e.g. com.privotix.meditools.MediTest
#   ./run.sh prepare                only prepares the run folder (used by .ci/run before the tests)
# It builds the program and the native stand-ins of stubs/native, and prepares the run folder
# target/run (the working directory of the program): bin/ with the native libraries, build/ with
# the classes (MediTest reads the editors' class files from there), the registry file, and the
# Firebird server with its database file.
set -euo pipefail
cd "$(dirname "$0")"
top=$PWD
run=$top/target/run
export MEDITOOLS_REGISTRY=${MEDITOOLS_REGISTRY:-$run/registry.txt}
dbfile=${MEDITOOLS_DBFILE:-/var/lib/firebird/3.0/data/meditools.fdb}
key='-2147483646\SOFTWARE\Meditech\MediTOOLs'

if [ "${1:-}" != prepare ]; then
  mvn -q -B -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
fi
mkdir -p "$run"
bash stubs/native/build.sh "$run/bin"
ln -sfn ../classes "$run/build"
ln -sfn "$top/data" "$run/data"

# The registry values that the start reads (MediTools.mainInitialize, Database.initialize).
if [ ! -f "$MEDITOOLS_REGISTRY" ]; then
  cat > "$MEDITOOLS_REGISTRY" <<REG
$key\\CurrentVersion\\Version=8.0.19
$key\\8.0\\Language=DE
$key\\8.0\\RootDirectory=$run
$key\\8.0\\DatabaseProtocol=jdbc:firebirdsql
$key\\8.0\\DatabaseDriver=org.firebirdsql.jdbc.FBDriver
$key\\8.0\\DatabaseHost=localhost
$key\\8.0\\DatabaseFile=$dbfile
$key\\8.0\\InstallType=singleuser
REG
fi

# LibreOffice (Debian's libreoffice-writer and -calc, see README) as an installation finds it: the
# registry names its program folder under LibreOffice (the program's choice in the preferences)
# and under OpenOffice.org (OpenOfficeWriter/Calc, the test mains), with the version as subkey;
# MediTOOLs_lib holds the office's UNO jars, loaded (NAME.jar) and for LibreOffice and OpenOffice
# 4 or later (NAME.jar_lo4, NAME.jar_oo4), which the preferences copy in place.
office=/usr/lib/libreoffice/program
if [ -x "$office/soffice" ]; then
  ver=$(dpkg-query -W -f='${Version}' libreoffice-core | sed -E 's/^[0-9]+://; s/^([0-9]+\.[0-9]+).*/\1/')
  for name in LibreOffice\\LibreOffice OpenOffice.org\\OpenOffice.org; do
    line="-2147483646\\SOFTWARE\\$name\\$ver\\Path=$office"
    grep -qxF -e "$line" "$MEDITOOLS_REGISTRY" || echo "$line" >> "$MEDITOOLS_REGISTRY"
  done
  mkdir -p "$run/MediTOOLs_lib"
  for jar in java_uno juh jurt ridl unoil unoloader; do
    for suffix in "" _lo4 _oo4; do
      cp -pL "$office/classes/$jar.jar" "$run/MediTOOLs_lib/$jar.jar$suffix"
    done
  done
fi

# Firebird's folder as its installer registers it (DefaultInstance; the database password change
# runs its bin/gsec.exe): here bin/gsec.exe is Debian's gsec of firebird3.0-utils.
mkdir -p "$run/firebird/bin" && ln -sfn /usr/bin/gsec "$run/firebird/bin/gsec.exe"
line="-2147483646\\SOFTWARE\\Firebird Project\\Firebird Server\\Instances\\DefaultInstance=$run/firebird"
grep -qxF -e "$line" "$MEDITOOLS_REGISTRY" || echo "$line" >> "$MEDITOOLS_REGISTRY"

# Firebird: the server of Debian's firebird3.0-server on localhost:3050; a single-user
# installation logs in as SYSDBA/MASTERKEY, so that is the password; an empty database file is
# created when it is absent (as the installer would), MediTest then creates the tables.
port_open() { (exec 3<>/dev/tcp/127.0.0.1/3050) 2>/dev/null; }
if ! port_open; then
  mkdir -p /run/firebird3.0 && chown firebird:firebird /run/firebird3.0
  runuser -u firebird -- /usr/sbin/fbguard -daemon -forever
  for _ in $(seq 50); do port_open && break; sleep 0.2; done
fi
isql() { isql-fb -q -user SYSDBA -password "$1" "localhost:$dbfile" >/dev/null 2>&1; }
if ! echo 'select 1 from rdb$database;' | isql MASTERKEY; then
  pw=MASTERKEY
  [ -f /etc/firebird/3.0/SYSDBA.password ] && pw=$(. /etc/firebird/3.0/SYSDBA.password; echo "$ISC_PASSWORD")
  if [ ! -f "$dbfile" ]; then
    # the server's password may already be the one set below (an earlier database)
    for p in MASTERKEY "$pw"; do
      echo "CREATE DATABASE 'localhost:$dbfile' USER 'SYSDBA' PASSWORD '$p';" | isql-fb -q 2>/dev/null && break
    done
  fi
  echo "ALTER USER SYSDBA PASSWORD 'MASTERKEY'; COMMIT;" | isql-fb -q -user SYSDBA -password "$pw" "localhost:$dbfile" || true
  echo 'select 1 from rdb$database;' | isql MASTERKEY
fi

# Printing: CUPS from Debian (cups; cups-bsd, as Java prints through lpr; printer-driver-cups-pdf)
# with the default printer "PDF", which writes each job as a PDF file into the user's ~/PDF.
if command -v cupsd >/dev/null; then
  pidof cupsd >/dev/null || { cupsd; for _ in $(seq 50); do lpstat -r 2>/dev/null | grep -q "is running" && break; sleep 0.2; done; }
  lpstat -p PDF >/dev/null 2>&1 || { lpadmin -p PDF -E -v cups-pdf:/ -m lsb/usr/cups-pdf/CUPS-PDF_opt.ppd 2>/dev/null && lpadmin -d PDF; }
fi

[ "${1:-}" = prepare ] && exit 0
main=${1:-com.privotix.meditools.MediTools}
[ $# -gt 0 ] && shift
cd "$run"
exec java --add-exports java.base/sun.security.provider=ALL-UNNAMED -cp "$top/target/classes:$(cat "$top/target/classpath.txt")" "$main" "$@"
