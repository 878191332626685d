"""Rewrites, in an unpacked library's res/ copy, the forms written for aapt2 that aapt v1 refuses."""
import os
import re
import sys

root = sys.argv[1]
for folder, _, files in os.walk(root):
    for name in files:
        if not name.endswith(".xml"):
            continue
        path = os.path.join(folder, name)
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        if os.path.basename(folder).startswith("layout"):
            new = new.replace('"@id/', '"@+id/')
        if os.path.basename(folder).startswith("values"):
            new = re.sub(r"<!--.*?-->", "", new, flags=re.S)
            def styleable(m):
                body, seen, out = m.group(2), set(), []
                for attr in re.finditer(r'<attr\b[^>]*?(/>|>.*?</attr>)', body, re.S):
                    a = attr.group(0)
                    n = re.search(r'name="([^"]+)"', a).group(1)
                    if n in seen:
                        continue
                    seen.add(n)
                    if n.startswith("android:"):
                        a = re.sub(r'\s+format="[^"]*"', "", a)
                    out.append(a)
                return m.group(1) + "\n".join(out) + "</declare-styleable>"
            new = re.sub(r'(<declare-styleable\b[^>]*[^/]>)(.*?)</declare-styleable>', styleable, new, flags=re.S)
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)
