#!/bin/bash
# Starts the API stand-in (unless it already answers on 8080), then the app in its host (AppStart).
# Optional $1: user steps played on the screen reached, e.g. "mobile=13800000001;click=verification_code_tv".
cd "$(dirname "$0")" && mkdir -p target
if ! curl -s -o /dev/null http://127.0.0.1:8080/editionAgreement; then
  java -Dfile.encoding=UTF-8 stubs/server/StandInServer.java >> target/server.log 2>&1 &
  for i in $(seq 30); do curl -s -o /dev/null http://127.0.0.1:8080/editionAgreement && break; sleep 1; done
fi
# The OSS SDK puts to an IP endpoint's "//<key>", which the stand-in takes only through a proxy.
mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "-Dstart.do=$1" \
  -Doss.endpoint=http://127.0.0.1:8080 -Doss.picBaseUrl=http://127.0.0.1:8080/sample-bucket/ \
  -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8080 -Dhttp.nonProxyHosts=
