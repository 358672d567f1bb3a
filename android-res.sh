#!/bin/bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied into
# target/aars and target/test-aars, puts their classes on the class paths, and compiles the
# app's resources with the AARs' resources in one aapt run into target/resources.ap_ and R.java.
set -e
framework="$1"
cd "$(dirname "$0")/target"
res=()
for dir in aars test-aars; do
	out=classes
	[ "$dir" = test-aars ] && out=test-classes
	mkdir -p "$out"
	for aar in "$dir"/*.aar; do
		[ -e "$aar" ] || continue
		lib="${aar%.aar}"
		rm -rf "$lib" && mkdir -p "$lib"
		unzip -qo "$aar" -d "$lib"
		[ -f "$lib/classes.jar" ] && unzip -qo "$lib/classes.jar" -d "$out"
		[ "$dir" = aars ] && [ -d "$lib/res" ] && res+=(-S "$lib/res")
	done
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
	-I "$framework" \
	--extra-packages android.support.v7.appcompat:android.support.coordinatorlayout:android.support.compat \
	-J generated-sources/r -F resources.ap_
