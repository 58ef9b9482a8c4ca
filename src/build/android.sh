#!/usr/bin/env bash
# Android side of the build, run by Maven (exec-maven-plugin) once the AARs are resolved:
#  - unpacks the classes.jar (and libs/*.jar) of every AAR into target/classes, which Maven puts first on the
#    compile and test class path (Maven itself puts only the .aar files there);
#  - runs Debian's aapt over the app's res/ and the AARs' res/ (androidx side only: the support-library
#    AARs define the same attrs), making the resource package that Robolectric reads and R for the app's
#    package and, with --extra-packages, for every library package and each name in src/build/r-packages.txt;
#  - writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
base=$1; target=$2; framework=$3
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools" "$target/aars"
args=$(python3 - "$target" <<'PY'
import sys, zipfile, os, re
target = sys.argv[1]
paths = open(target + '/aar-paths.txt').read().strip().split(os.pathsep)
m2 = os.path.expanduser('~/.m2/repository/')
res, pkgs, seen = [], [], set()
classes = target + '/classes/'
if True:
    for p in sorted(paths):
        rel = os.path.relpath(p, m2).split(os.sep)
        group, name = '.'.join(rel[:-3]), rel[-3]
        d = '%s/aars/%s_%s' % (target, group, name)
        with zipfile.ZipFile(p) as a:
            for n in a.namelist():
                if n.endswith('.jar') and (n == 'classes.jar' or n.startswith('libs/')):
                    import io
                    with zipfile.ZipFile(io.BytesIO(a.read(n))) as j:
                        for c in j.namelist():
                            if c.endswith('.class') and c not in seen:
                                seen.add(c); j.extract(c, classes)
            support = group.startswith('com.android.support') or group.startswith('android.arch')
            man = a.read('AndroidManifest.xml').decode('utf-8', 'replace') if 'AndroidManifest.xml' in a.namelist() else ''
            pkg = re.search(r'package="([^"]+)"', man)
            if support:
                continue
            if pkg:
                pkgs.append(pkg.group(1))
            names = [n for n in a.namelist() if n.startswith('res/') and not n.endswith('/')]
            if names and not group.startswith('com.sensorsdata'):   # the analytics SDK's res/ is left out
                for n in names:
                    v = re.search(r'-v(\d+)/', n)
                    if v and int(v.group(1)) >= 30:               # newer than Debian's framework-res
                        continue
                    a.extract(n, d)
                    if n.endswith('.xml') and '/values' in n:     # forms that Debian's aapt (aapt1) can't read
                        f = os.path.join(d, n); x = open(f, encoding='utf-8').read()
                        x = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', x)
                        x = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', x)
                        x = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', x)
                        x = re.sub(r'\s*<(attr|item) name="android:lStar"[^>]*?(/>|>[^<]*</item>)', '', x)   # API 31 attr
                        x = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', x)
                        open(f, 'w', encoding='utf-8').write(x)
                    elif n.endswith('.xml'):                       # aapt1 needs forward ids declared
                        f = os.path.join(d, n); x = open(f, encoding='utf-8').read()
                        open(f, 'w', encoding='utf-8').write(x.replace('"@id/', '"@+id/'))
                res.append(d + '/res')
print(' '.join('-S ' + r for r in res))
print(':'.join(sorted(set(pkgs))))
PY
)
resdirs=$(echo "$args" | sed -n 1p); libpkgs=$(echo "$args" | sed -n 2p); echo "$libpkgs" > "$target/r-libpackages.txt"
own=$(grep -v '^#' "$base/src/build/r-packages.txt" | paste -sd: || true)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -A "$base/src/main/assets" $resdirs -I "$framework" \
  -J "$target/generated-sources/r" --extra-packages "$libpkgs${own:+:$own}" \
  -F "$target/resources.ap_"
# Debian's framework-res lacks android:lStar (API 31), so its entry was left out of ColorStateListItem above;
# the libraries' classes still read R.styleable.ColorStateListItem_android_lStar: put it back with its framework id.
python3 - "$target/generated-sources/r" <<'PY'
import glob, re, sys
LSTAR = 0x01010647
for f in glob.glob(sys.argv[1] + '/**/R.java', recursive=True):
    s = open(f, encoding='utf-8').read()
    m = re.search(r'(public static (?:final )?int\[\] ColorStateListItem = \{\s*)([^}]*?)(\s*\};)', s)
    if not m or 'ColorStateListItem_android_lStar' in s:
        continue
    ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
    k = sum(1 for i in ids if i < LSTAR)
    ids.insert(k, LSTAR)
    s = s[:m.start(2)] + ', '.join('0x%08x' % i for i in ids) + s[m.end(2):]
    s = re.sub(r'(public static (?:final )?int ColorStateListItem_\w+ = )(\d+);',
               lambda n: n.group(1) + str(int(n.group(2)) + (int(n.group(2)) >= k)) + ';', s)
    decl = re.search(r'public static (final )?int ColorStateListItem_android_alpha', s)
    s = s[:decl.start()] + 'public static %sint ColorStateListItem_android_lStar = %d;\n        ' % (decl.group(1) or '', k) + s[decl.start():]
    open(f, 'w', encoding='utf-8').write(s)
PY
cat > "$target/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.vallenix.android.servant
P
