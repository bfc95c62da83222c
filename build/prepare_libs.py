#!/usr/bin/env python3
"""Flattens the Android libraries for a Maven build without the Android Gradle plugin.

usage: prepare_libs.py <dir of .aar/.jar files> <classes out dir> <resources out dir>

Every jar, and every AAR's classes.jar (and libs/*.jar), is unpacked into the classes dir.
Every AAR's res/ is copied to <resources out dir>/<artifact>/res, rewritten so that Debian's
aapt v1 (API 29 framework) reads it; packages.txt lists the AARs' packages, lstar.txt the
styleables that lost their android:lStar attribute (fix_r.py puts it back into R).
"""
import io
import os
import re
import shutil
import struct
import sys
import zipfile

aar_dir, classes_out, res_out = map(os.path.abspath, sys.argv[1:4])
os.makedirs(classes_out, exist_ok=True)
if os.path.isdir(res_out):
    shutil.rmtree(res_out)
os.makedirs(res_out)


# Libraries still built on the old support library (Picasso) get their references pointed at
# AndroidX, as the Android build's Jetifier does.
JETIFIER = [(b'android/support/media/ExifInterface', b'androidx/exifinterface/media/ExifInterface'),
            (b'android/support/annotation/', b'androidx/annotation/')]


def jetify(data):
    if b'android/support/' not in data:
        return data
    count = struct.unpack('>H', data[8:10])[0]
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in JETIFIER:
                text = text.replace(old, new)
            out.append(bytes([1]) + struct.pack('>H', len(text)) + text)
            pos += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5,
                    15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out.append(data[pos:pos + size])
            pos += size
        i += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b''.join(out)


def unpack_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith('/') or name == 'module-info.class' or (
                    name.startswith('META-INF/') and not name.endswith('.kotlin_module')):
                continue
            target = os.path.join(classes_out, name)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, 'wb') as out:
                entry = jar.read(name)
                out.write(jetify(entry) if name.endswith('.class') else entry)


packages = []
lstar = set()
macros = {}
res_dirs = []
for file in sorted(os.listdir(aar_dir)):
    path = os.path.join(aar_dir, file)
    if file.endswith('.jar'):
        with open(path, 'rb') as f:
            unpack_jar(f.read())
        continue
    if not file.endswith('.aar'):
        continue
    name = file[:-4]
    with zipfile.ZipFile(path) as aar:
        names = aar.namelist()
        for entry in names:
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                unpack_jar(aar.read(entry))
        manifest = aar.read('AndroidManifest.xml').decode('utf-8')
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        if 'R.txt' in names:
            for line in aar.read('R.txt').decode('utf-8').splitlines():
                m = re.match(r'int styleable (\w+)_android_lStar ', line)
                if m:
                    lstar.add(m.group(1))
        res_entries = [e for e in names if e.startswith('res/') and not e.endswith('/')]
        if not res_entries:
            continue
        root = os.path.join(res_out, name)
        for entry in res_entries:
            folder = entry.split('/')[1]
            version = re.search(r'-v(\d+)(-|$)', folder)
            if version and int(version.group(1)) >= 30:
                continue
            target = os.path.join(root, entry)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, 'wb') as out:
                out.write(aar.read(entry))
        if os.path.isdir(os.path.join(root, 'res')):
            res_dirs.append(os.path.join(root, 'res'))
            packages.append(package)

# First pass: collect and drop <macro> definitions.
macro_re = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
for res in res_dirs:
    for folder, _, files in os.walk(res):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(folder, f)
            text = open(p, encoding='utf-8').read()
            if '<macro' in text:
                for m in macro_re.finditer(text):
                    macros[m.group(1)] = m.group(2).strip()
                open(p, 'w', encoding='utf-8').write(macro_re.sub('', text))


def dedupe_styleables(text):
    def one(m):
        seen = set()
        out = []
        for line in m.group(2).split('\n'):
            a = re.search(r'<attr\s[^>]*name="([^"]+)"', line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            out.append(line)
        return m.group(1) + '\n'.join(out) + m.group(3)
    return re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', one, text, flags=re.S)


defined_attrs = set()
used_attrs = set()
for res in res_dirs:
    for folder, _, files in os.walk(res):
        kind = os.path.basename(folder).split('-')[0]
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(folder, f)
            text = open(p, encoding='utf-8').read()
            orig = text
            text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
            text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
            if kind == 'values':
                text = re.sub(r'<id\s+name=', '<item type="id" name=', text)
                text = re.sub(r'<attr\s+name="android:lStar"\s*/>', '', text)
                text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
                text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
                text = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([0-9.]+%)\s*</dimen>',
                              r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
                if '<declare-styleable' in text:
                    text = dedupe_styleables(text)
                defined_attrs.update(re.findall(r'<attr\s+name="(\w+)"\s+format=', text))
                defined_attrs.update(re.findall(r'<attr\s+name="(\w+)"\s*>', text))
            else:
                text = text.replace('"@id/', '"@+id/')
                used_attrs.update(re.findall(r'app:(flow_\w+Separator)=', text))
            if text != orig:
                open(p, 'w', encoding='utf-8').write(text)
        # constraintlayout uses flow separators it never defines
missing = sorted(a for a in ('flow_horizontalSeparator', 'flow_verticalSeparator') if a not in defined_attrs)
if missing:
    cl = [r for r in res_dirs if '/constraintlayout-2' in r][0]
    with open(os.path.join(cl, 'values', 'flow_separators.xml'), 'w') as out:
        out.write('<resources>\n' + ''.join(
            '  <attr name="%s" format="reference"/>\n' % a for a in missing) + '</resources>\n')

with open(os.path.join(res_out, 'packages.txt'), 'w') as out:
    out.write(':'.join(packages))
with open(os.path.join(res_out, 'resdirs.txt'), 'w') as out:
    out.write('\n'.join(res_dirs))
with open(os.path.join(res_out, 'lstar.txt'), 'w') as out:
    out.write('\n'.join(sorted(lstar)))
