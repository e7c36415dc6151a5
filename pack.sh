#!/bin/sh
# Packs src/main/res at R.java's ids into target/resources.ap_, and takes androidx.test:monitor's classes out of its AAR.
# Usage: sh pack.sh <android-all jar> <androidx.test:monitor aar>
set -e
rm -rf target/res target/monitor
mkdir -p target/monitor
cp -r src/main/res target/res
awk '/ class [a-z]+ \{/ { type = $5 }
  / = 0x/ { name = $4; if (type == "style") gsub("_", ".", name); sub(";", "", $6)
    printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, name, $6 }' src/main/java/com/branovex/pda/R.java \
  | { echo '<resources>'; cat; echo '</resources>'; } > target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/res -I "$1" -F target/resources.ap_
cd target/monitor && jar xf "$2" classes.jar
