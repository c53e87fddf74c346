# Run by Maven: unpacks the AARs, puts their classes on the class paths and makes R with aapt.
set -e
mkdir -p target/classes target/test-classes target/generated-sources/r
res="" pkgs=""
for aar in target/aar/*/*.aar target/test-aar/*/*.aar; do
  dir=${aar%.aar} out=target/classes
  case $aar in target/test-aar/*) out=target/test-classes ;; esac
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out
  [ $out = target/classes ] || continue
  # Debian's aapt knows no <id name=...>
  [ -d "$dir/res" ] && res="$res -S $dir/res" && find "$dir/res" -path '*values*' -name '*.xml' \
    -exec sed -i 's/<id name=/<item type="id" name=/g; s#</id>#</item>#g' {} +
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "${pkgs#:}"
