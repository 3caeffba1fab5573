#!/bin/sh
# Makes the replacement servers' TLS key (OUTDIR/server.p12) and the trust store for the app's JVM
# (OUTDIR/truststore.p12), password "changeit", for every host named in stubs/server/hosts plus any given.
# Usage: make-tls.sh OUTDIR [more host names...]
set -e
out=${1:?outdir}; shift
mkdir -p "$out"
san="ip:127.0.0.1"
for h in $(awk '!/^#/ {for (i = 2; i <= NF; i++) print $i}' "$(dirname "$0")/hosts"); do san="$san,dns:$h"; done
for h in "$@"; do san="$san,dns:$h"; done
rm -f "$out/server.p12" "$out/truststore.p12" "$out/server.crt"
keytool -genkeypair -alias configserver -keyalg RSA -keysize 2048 -validity 3650 -dname CN=settings.example \
  -ext "SAN=$san" -storetype PKCS12 -keystore "$out/server.p12" -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias configserver -keystore "$out/server.p12" -storepass changeit -file "$out/server.crt"
keytool -importcert -noprompt -alias configserver -file "$out/server.crt" -storetype PKCS12 \
  -keystore "$out/truststore.p12" -storepass changeit
rm -f "$out/server.crt"
