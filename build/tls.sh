#!/bin/sh
# Settings that point the unchanged Qiniu SDK at the upload replacement in stubs/server: a hosts file mapping
# Qiniu's hosts (and the app's image host) to this machine, and a self-signed certificate for them with a
# trust store holding it. Made once per build directory.
set -e
T=target/tls
mkdir -p $T
# Qiniu's hosts get a loopback address of this build's own, so the replacements of two builds never meet.
[ -f $T/hosts ] || printf '127.0.0.1 localhost\n127.%d.%d.%d uc.qbox.me up.standin.test uplog.qbox.me img.shop.example\n' \
  $(od -An -N3 -tu1 /dev/urandom | awk '{print $1 % 250 + 1, $2 % 250 + 1, $3 % 250 + 1}') > $T/hosts
[ -f $T/trust.p12 ] && exit 0
rm -f $T/server.p12 $T/server.pem
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 30 -dname "CN=uc.qbox.me" \
  -ext "SAN=dns:uc.qbox.me,dns:up.standin.test,dns:uplog.qbox.me,ip:127.0.0.1" -storetype PKCS12 \
  -keystore $T/server.p12 -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias standin -keystore $T/server.p12 -storepass changeit -file $T/server.pem
keytool -importcert -noprompt -alias standin -file $T/server.pem -storetype PKCS12 -keystore $T/trust.p12 -storepass changeit
