#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: each resource that a res folder defines is pinned to the id
that the committed R classes give it (src/main/java/ch/ti/csi/vostrapolizia/R.java and
src/main/java/androidx/cardview/R.java). Names that no resource defines are left out.

Usage: public_xml.py BASEDIR RESDIR... (the app's src/main/res is always read)."""
import os
import re
import sys

base = sys.argv[1]
resdirs = [os.path.join(base, "src/main/res")] + sys.argv[2:]
r_files = [os.path.join(base, "src/main/java/ch/ti/csi/vostrapolizia/R.java"),
           os.path.join(base, "src/main/java/androidx/cardview/R.java")]

pins = []
for path in r_files:
    kind = None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"static final int (\w+) = (0x[0-9a-fA-F]+|\d+);", line)
        # aapt1 needs attr as the package's first type (0x01): attr pins of another type id are left out.
        if m and kind != "styleable" and not (kind == "attr" and (int(m.group(2), 0) >> 16) & 0xff != 1):
            pins.append((kind, m.group(1), int(m.group(2), 0)))

files = set()  # (type, name) of file resources
values = set()  # (type, name) of values resources
for d in resdirs:
    if not os.path.isdir(d):
        continue
    for sub in os.listdir(d):
        folder = os.path.join(d, sub)
        kind = sub.split("-")[0]
        for f in os.listdir(folder):
            p = os.path.join(folder, f)
            if kind != "values":
                files.add((kind, f.split(".")[0]))
                if f.endswith(".xml"):
                    for m in re.finditer(r"@\+id/(\w+)", open(p, encoding="utf-8").read()):
                        values.add(("id", m.group(1)))
                continue
            text = open(p, encoding="utf-8").read()
            for m in re.finditer(r"<(\w+)\s[^>]*?name=\"([^\"]+)\"", text):
                tag, name = m.group(1), m.group(2)
                if tag == "item":
                    t = re.search(r"type=\"(\w+)\"", m.group(0))
                    if not t:
                        continue
                    tag = t.group(1)
                elif tag in ("string-array", "integer-array", "array"):
                    tag = "array"
                elif tag == "declare-styleable" or name.startswith("android:"):
                    continue
                values.add((tag, name.replace(".", "_")))
                values.add((tag + ":dotted", name))

dotted = {}
for tag, name in values:
    if tag.endswith(":dotted"):
        dotted[(tag[:-7], name.replace(".", "_"))] = name

out = ['<?xml version="1.0" encoding="utf-8"?>',
       "<!-- Written by tools/public_xml.py from the committed R classes: do not edit. -->",
       "<resources>"]
for kind, name, rid in pins:
    if (kind, name) in files or (kind, name) in values:
        real = dotted.get((kind, name), name)
        out.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, real, rid))
out.append("</resources>")
target = os.path.join(base, "src/main/res/values/public.xml")
os.makedirs(os.path.dirname(target), exist_ok=True)
text = "\n".join(out) + "\n"
if not os.path.exists(target) or open(target, encoding="utf-8").read() != text:
    open(target, "w", encoding="utf-8").write(text)
