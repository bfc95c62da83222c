#!/usr/bin/env python3
"""Prepares the app's resources for Maven.

usage: prepare_app.py <repo root> <libs aar-res dir> <target dir>

- runs Debian's aapt over src/main/res and every library's resources: one R.java per package in
  <target>/generated-sources/r, and the packaged resources (assets included) in
  <target>/resources.ap_;
- puts android:lStar back into the styleables that had it (aapt v1 does not know it);
- writes com/android/tools/test_config.properties so that Robolectric loads those resources.
"""
import os
import re
import shutil
import subprocess
import sys

root, aar_res, target = sys.argv[1:4]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
LSTAR = 0x01010647

# Nothing to do when no input changed since the last run (keeps R, and so the compilers, still).
inputs = [os.path.join(root, 'src', 'main', d) for d in ('res', 'assets', 'AndroidManifest.xml')]
state = [open(os.path.join(aar_res, 'resdirs.txt')).read()]
for path in inputs:
    for folder, _, files in ([(os.path.dirname(path), None, [os.path.basename(path)])]
                             if os.path.isfile(path) else os.walk(path)):
        for f in sorted(files):
            s = os.stat(os.path.join(folder, f))
            state.append('%s %d %d' % (os.path.join(folder, f), s.st_size, s.st_mtime_ns))
stamp = os.path.join(target, 'resources.stamp')
if os.path.exists(stamp) and open(stamp).read() == '\n'.join(state):
    sys.exit(0)

gen = os.path.join(target, 'generated-sources', 'r')
if os.path.isdir(gen):
    shutil.rmtree(gen)
os.makedirs(gen)
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
apk = os.path.join(target, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '-m', '-J', gen, '-M', manifest, '-I', FRAMEWORK,
       '--auto-add-overlay', '--non-constant-id', '-F', apk]
res = os.path.join(root, 'src', 'main', 'res')
if os.path.isdir(res):
    cmd += ['-S', res]
for d in open(os.path.join(aar_res, 'resdirs.txt')).read().split('\n'):
    if d:
        cmd += ['-S', d]
assets = os.path.join(root, 'src', 'main', 'assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
cmd += ['--extra-packages', open(os.path.join(aar_res, 'packages.txt')).read().strip()]
subprocess.run(cmd, check=True)

lstar = [l for l in open(os.path.join(aar_res, 'lstar.txt')).read().split('\n') if l]


def add_lstar(text, styleable):
    m = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % styleable, text)
    if not m or '_android_lStar' in text[m.end():m.end() + 20000].split('int[]')[0]:
        return text
    ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
    pos = len([i for i in ids if i < LSTAR])
    ids.insert(pos, LSTAR)
    array = 'public static final int[] %s = {\n            %s\n        };' % (
        styleable, ', '.join('0x%08x' % i for i in ids))
    head, tail = text[:m.start()], text[m.end():]
    nxt = tail.find('int[]')
    block, rest = (tail, '') if nxt < 0 else (tail[:nxt], tail[nxt:])

    def shift(f):
        index = int(f.group(2))
        return f.group(1) + str(index + 1 if index >= pos else index) + ';'
    block = re.sub(r'(public static int %s_\w+ = )(\d+);' % styleable, shift, block)
    block = '\n        public static int %s_android_lStar = %d;' % (styleable, pos) + block
    return head + array + block + rest


for folder, _, files in os.walk(gen):
    for f in files:
        if f != 'R.java':
            continue
        p = os.path.join(folder, f)
        text = open(p, encoding='utf-8').read()
        for s in lstar:
            text = add_lstar(text, s)
        open(p, 'w', encoding='utf-8').write(text)

classes = os.path.join(target, 'classes', 'com', 'android', 'tools')
os.makedirs(classes, exist_ok=True)
with open(os.path.join(classes, 'test_config.properties'), 'w') as out:
    out.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (
        manifest, apk, 'org.elvotec.portals_of_prayer'))
with open(stamp, 'w') as out:
    out.write('\n'.join(state))
