#!/usr/bin/env python3
"""Resource step of the Maven build (generate-sources), run from the project root.

Unpacks the AARs that maven-dependency-plugin copied to target/aar, compiles the libraries' and the
app's resources with Debian's aapt2 against framework-res.apk, links them with every name of the
committed R.java files pinned to its committed value (the build fails on a difference), generates the
libraries' R classes from the same link, and writes Robolectric's test_config.properties.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

PKG = "com.app.aryagameshop"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID = "http://schemas.android.com/apk/res/android"
T = os.path.abspath("target")
COMMITTED = {PKG: "src/main/java/com/app/aryagameshop/R.java", "androidx.cardview": "src/main/java/androidx/cardview/R.java"}


def run(*cmd):
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode:
        sys.exit("failed: %s\n%s%s" % (" ".join(cmd[:3]), p.stdout, p.stderr))


def unpack(aar, dest, classes):
    """Extracts an AAR to dest and its jars' classes into the classes folder."""
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as j:
                for n in j.namelist():
                    if n.endswith(".class") and not n.startswith("META-INF/"):
                        j.extract(n, classes)


def fix_values(text, macros):
    """Rewrites what aapt2 2.19 does not read in newer libraries' values files."""
    text = re.sub(r'<macro name="([^"]+)">([^<]*)</macro>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        seen, out = set(), []
        for attr in re.findall(r"<attr\b[^>]*?(?:/>|>.*?</attr>)", m.group(2), re.S):
            name = re.search(r'name="([^"]+)"', attr).group(1)
            if name in seen or name.endswith("lStar"):
                continue
            seen.add(name)
            if name.startswith("android:"):
                attr = re.sub(r'\s*format="[^"]*"', "", attr)
            out.append(attr)
        return m.group(1) + "\n".join(out) + "</declare-styleable>"
    return re.sub(r"(<declare-styleable[^>]*[^/]>)(.*?)</declare-styleable>", styleable, text, flags=re.S)


def fix_library_res(src, dest):
    """Copies a library's res folder with the rewrites that aapt2 2.19 needs."""
    macros = {}
    for f in glob.glob(os.path.join(src, "values*", "*.xml")):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            macros[name] = value
    inline = 0
    for folder in sorted(os.listdir(src)):
        api = re.search(r"-v(\d+)", folder)
        if api and int(api.group(1)) >= 31:
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            if not name.endswith(".xml"):
                shutil.copy(path, os.path.join(dest, folder, name))
                continue
            text = open(path, encoding="utf-8").read()
            if folder.startswith("values"):
                text = fix_values(text, macros)
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
            text = re.sub(r'\s(?:android|app):lStar="[^"]*"', "", text)
            # <aapt:attr> inline resources become files of their own.
            while "<aapt:attr" in text:
                m = re.search(r'<aapt:attr name="([^"]+)">\s*(<([\w.:]+)\b(?:[^<>]*/>|.*?</\3>))\s*</aapt:attr>', text, re.S)
                inline += 1
                res = "aapt_inline_%s_%d" % (re.sub(r"\W", "_", os.path.splitext(name)[0]), inline)
                body = m.group(2)
                if "xmlns:android" not in body:
                    body = re.sub(r"^<([\w.:]+)", r'<\1 xmlns:android="%s"' % ANDROID, body, 1)
                sub = "animator" if m.group(3) in ("objectAnimator", "set", "animator") else "drawable"
                if m.group(3) in ("pathInterpolator",):
                    sub = "interpolator"
                os.makedirs(os.path.join(dest, sub), exist_ok=True)
                open(os.path.join(dest, sub, res + ".xml"), "w", encoding="utf-8").write(body)
                attr = m.group(1)
                owner = text.rfind("<", 0, m.start())
                text = text[:owner] + text[owner:m.start()].replace(">", ' %s="@%s/%s">' % (attr, sub, res), 1) + text[m.end():]
            open(os.path.join(dest, folder, name), "w", encoding="utf-8").write(text)


def merge_manifest(libs, out):
    """The app's manifest with the libraries' permissions and application components added; a component
    that several libraries declare gets the children of all of them."""
    text = open("src/main/AndroidManifest.xml", encoding="utf-8").read()
    perms, comps = [], {}
    for lib in libs:
        path = os.path.join(lib, "AndroidManifest.xml")
        if not os.path.exists(path):
            continue
        m = open(path, encoding="utf-8").read().replace("${applicationId}", PKG)
        m = re.sub(r"<!--.*?-->", "", m, flags=re.S)
        m = re.sub(r'\s+tools:[\w]+="[^"]*"', "", m)
        perms += [p for p in re.findall(r"<uses-permission\b[^>]*/>", m) if p not in perms and p not in text]
        app = re.search(r"<application\b[^>]*?(?:/>|>(.*?)</application>)", m, re.S)
        for c in re.finditer(r"<(activity|service|receiver|provider|meta-data)\b([^>]*?)(?:/>|>(.*?)</\1>)", (app and app.group(1)) or "", re.S):
            name = re.search(r'android:name="([^"]+)"', c.group(2)).group(1)
            if 'android:name="%s"' % name in text:
                continue
            children = comps.setdefault(name, (c.group(1), c.group(2), []))[2]
            children += [x for x in re.findall(r"<intent-filter\b.*?</intent-filter>|<[^>]*/>", c.group(3) or "", re.S)
                         if x not in children]
    body = "".join("<%s%s>%s</%s>\n" % (kind, attrs, "".join(children), kind) for kind, attrs, children in comps.values())
    text = text.replace("<application", "\n".join(perms) + "\n    <application", 1)
    open(out, "w", encoding="utf-8").write(text.replace("</application>", body + "    </application>"))


def committed_symbols():
    """(package, type, field) -> value of every int field of the committed R.java files."""
    symbols = {}
    for pkg, path in COMMITTED.items():
        kind = None
        for line in open(path, encoding="utf-8"):
            m = re.search(r"class (\w+) \{", line)
            if m and m.group(1) != "R":
                kind = m.group(1)
            m = re.search(r"static final int (\w+) = (-?\d+);", line)
            if m and kind != "styleable":
                symbols[(pkg, kind, m.group(1))] = int(m.group(2))
    return symbols


def read_rtxt(path):
    ints, arrays = {}, {}
    for line in open(path):
        parts = line.split(None, 3)
        if parts[0] == "int[]":
            arrays[parts[2]] = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", parts[3])]
        else:
            ints[(parts[1], parts[2])] = int(parts[3], 16)
    return ints, arrays


def library_r(pkg, rtxt, ints):
    """R.java of one library package with the values of the final link; styleable arrays sorted by id."""
    own = [l.split(None, 3) for l in open(rtxt) if l.strip()]
    arrays = {p[2]: re.findall(r"0x[0-9a-fA-F]+", p[3]) for p in own if p[0] == "int[]"}
    children = {name: [] for name in arrays}
    classes = {}
    for p in own:
        if p[0] == "int" and p[1] == "styleable":
            parent = max((s for s in arrays if p[2].startswith(s + "_")), key=len)
            children[parent].append((int(p[3]), p[2][len(parent) + 1:]))
        elif p[0] == "int":
            classes.setdefault(p[1], []).append("public static final int %s = %d;" % (p[2], ints.get((p[1], p[2]), 0)))
    lines = classes.setdefault("styleable", [])
    for name, values in arrays.items():
        attrs = sorted((int(values[i], 16) if child.startswith("android_") else ints.get(("attr", child), 0), child)
                       for i, child in children[name])
        lines.append("public static final int[] %s = { %s };" % (name, ", ".join(str(a) for a, _ in attrs)))
        lines += ["public static final int %s_%s = %d;" % (name, c, i) for i, (_, c) in enumerate(attrs)]
    body = "".join("    public static final class %s {\n        %s\n    }\n" % (k, "\n        ".join(v))
                   for k, v in classes.items() if v)
    return "package %s;\n\npublic final class R {\n%s}\n" % (pkg, body)


def main():
    framework = FRAMEWORK
    if not os.path.exists(framework):
        sys.exit("missing %s: apt-get install android-framework-res" % framework)
    libs = []
    for scope, classes in (("main", "classes"), ("test", "test-classes")):
        for aar in sorted(glob.glob(os.path.join(T, "aar", scope, "*.aar"))):
            name = os.path.basename(aar)[:-4]
            dest = os.path.join(T, "aars", name)
            if scope == "test" and os.path.exists(os.path.join(T, "aar", "main", name + ".aar")):
                continue
            if not os.path.exists(dest):
                unpack(aar, dest, os.path.join(T, classes))
            if scope == "main":
                libs.append(dest)
    flat = os.path.join(T, "flat")
    shutil.rmtree(flat, ignore_errors=True)
    os.makedirs(flat)
    inputs = []
    for lib in libs:
        res = os.path.join(lib, "res")
        if os.path.isdir(res) and os.listdir(res):
            fixed = os.path.join(T, "res-fixed", os.path.basename(lib))
            if not os.path.exists(fixed):
                fix_library_res(res, fixed)
            out = os.path.join(flat, os.path.basename(lib) + ".zip")
            run("aapt2", "compile", "--dir", fixed, "-o", out)
            inputs.append(out)
    run("aapt2", "compile", "--dir", "src/main/res", "-o", os.path.join(flat, "app.zip"))
    inputs.append(os.path.join(flat, "app.zip"))
    manifest = os.path.join(T, "AndroidManifest.xml")
    merge_manifest(libs, manifest)
    link = ["aapt2", "link", "-I", framework, "--manifest", manifest, "--auto-add-overlay", "--no-version-vectors",
            "-A", "src/main/assets", inputs[0]] + [a for i in inputs[1:] for a in ("-R", i)]

    # First link: the real names behind the R field names ('.' becomes '_').
    run(*link, "-o", os.path.join(T, "first.apk"), "--emit-ids", os.path.join(T, "ids.txt"))
    real = {}
    for line in open(os.path.join(T, "ids.txt")):
        m = re.match(r"[\w.]+:(\w+)/(\S+) = ", line)
        real[(m.group(1), m.group(2).replace(".", "_"))] = m.group(2)
    committed = committed_symbols()
    with open(os.path.join(T, "stable-ids.txt"), "w") as f:
        for (pkg, kind, field), value in committed.items():
            if (kind, field) in real:
                f.write("%s:%s/%s = 0x%08x\n" % (PKG, kind, real[(kind, field)], value))
    apk = os.path.join(T, "resources.apk")
    rtxt = os.path.join(T, "R.txt")
    run(*link, "-o", apk, "--stable-ids", os.path.join(T, "stable-ids.txt"), "--output-text-symbols", rtxt)

    ints, arrays = read_rtxt(rtxt)
    wrong = ["%s.R.%s.%s is 0x%08x, linked 0x%08x" % (p, k, f, v, ints[(k, f)])
             for (p, k, f), v in committed.items() if (k, f) in ints and ints[(k, f)] != v]
    cardview = re.search(r"int\[\] CardView = \{ ([^}]*) \}", open(COMMITTED["androidx.cardview"]).read()).group(1)
    if [int(x) for x in cardview.split(",")] != arrays.get("CardView"):
        wrong.append("androidx.cardview.R.styleable.CardView differs")
    if wrong:
        sys.exit("resource ids differ from the committed R:\n" + "\n".join(wrong))

    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    done = set(COMMITTED)
    for lib in libs:
        lib_rtxt = os.path.join(lib, "R.txt")
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(lib, "AndroidManifest.xml")).read()).group(1)
        if pkg in done or not os.path.exists(lib_rtxt) or not os.path.getsize(lib_rtxt):
            continue
        done.add(pkg)
        folder = os.path.join(gen, *pkg.split("."))
        os.makedirs(folder)
        open(os.path.join(folder, "R.java"), "w").write(library_r(pkg, lib_rtxt, ints))

    config = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n" % (manifest, apk, PKG))


if __name__ == "__main__":
    main()
