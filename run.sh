#!/usr/bin/env bash
# Builds the game and starts it in MicroEmulator's window, with the ad server stand-in on port 8080.
# ./run.sh [status reply]: the stand-in answers the status address with "ON", or with the reply given.
set -eu
cd "$(dirname "$0")"
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
java stubs/server/adserver/AdServer.java 8080 "${1:-ON}" &
server=$!
trap 'kill $server' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/8080) 2>/dev/null; do
	kill -0 $server
	sleep 0.2
done
java -cp "$(cat target/cp.txt)" org.microemu.app.Main --logCallLocation false --appclasspath target/classes \
	com.sensiblemobiles.template.HitTheBeavers --propertiesjad game.jad
