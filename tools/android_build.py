#!/usr/bin/env python3
"""Android build steps that plain Maven lacks (run by exec-maven-plugin in generate-sources).

1. Unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}: their classes
   go to target/classes (test AARs to target/test-classes), their res/ is kept for linking after
   the edits that Debian's aapt (v1) needs.
2. Runs aapt once over the app's res (first, so it wins) and every AAR's res: the app's R.java,
   R.txt and the resource APK that Robolectric loads.
3. Writes an R class for each library package, with that AAR's symbols and the app's values.
4. Writes com/android/tools/test_config.properties, which points Robolectric at the manifest,
   the resource APK and the app's package.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
TARGET = os.path.join(BASE, "target")
AAR_MAIN = os.path.join(TARGET, "aar", "main")
AAR_TEST = os.path.join(TARGET, "aar", "test")
EXPLODED = os.path.join(TARGET, "aar", "exploded")
CLASSES = os.path.join(TARGET, "classes")
TEST_CLASSES = os.path.join(TARGET, "test-classes")
GEN = os.path.join(TARGET, "generated-sources", "r")
AAPT_OUT = os.path.join(TARGET, "aapt")
MANIFEST = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
APP_RES = os.path.join(BASE, "src", "main", "res")
APP_ASSETS = os.path.join(BASE, "src", "main", "assets")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.jaltetec.didgah.mobileassetcollector"
# The maker's modules whose R the code names, with the AARs whose symbols each module sees.
MODULE_R = {"com.jaltetec.didgah.barcodefragment": ["appcompat-1.3.1"]}


def unzip_classes(aar, out_dir):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with z.open(name) as jar, zipfile.ZipFile(jar) as inner:
                    for entry in inner.namelist():
                        if entry.endswith(".class"):
                            inner.extract(entry, out_dir)


def qualifier_too_new(dir_name):
    m = re.search(r"-v(\d+)$", dir_name)
    return m is not None and int(m.group(1)) >= 30


def fix_values(text):
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", r'<attr name="\1"', text)
    text = re.sub(r"<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", r'<attr name="\1"', text)
    text = re.sub(r"<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def explode(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(EXPLODED, name)
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry.startswith("res/") or entry in ("R.txt", "AndroidManifest.xml"):
                z.extract(entry, out)
    res = os.path.join(out, "res")
    if not os.path.isdir(res):
        return out
    macros = {}
    for d in sorted(os.listdir(res)):
        path = os.path.join(res, d)
        if qualifier_too_new(d):
            shutil.rmtree(path)
            continue
        for f in os.listdir(path):
            file = os.path.join(path, f)
            if not f.endswith(".xml"):
                continue
            with open(file, encoding="utf-8") as fh:
                text = fh.read()
            if d.startswith("values"):
                for m in re.finditer(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", text):
                    macros[m.group(1)] = m.group(2).strip()
                text = re.sub(r"\s*<macro name=\"[^\"]+\">[^<]*</macro>", "", text)
                text = fix_values(text)
            else:
                text = text.replace('="@id/', '="@+id/')
            with open(file, "w", encoding="utf-8") as fh:
                fh.write(text)
    if macros:
        for root, _, files in os.walk(res):
            for f in files:
                if f.endswith(".xml"):
                    file = os.path.join(root, f)
                    with open(file, encoding="utf-8") as fh:
                        text = fh.read()
                    new = re.sub(r"@macro/([A-Za-z0-9_]+)", lambda m: macros[m.group(1)], text)
                    if new != text:
                        with open(file, "w", encoding="utf-8") as fh:
                            fh.write(new)
    return out


def read_r_txt(path):
    """Returns [(type, kind, name, value)] of an R.txt."""
    rows = []
    with open(path, encoding="utf-8") as fh:
        for line in fh:
            parts = line.strip().split(" ", 3)
            if len(parts) == 4:
                rows.append(tuple(parts))
    return rows


def write_library_r(package, symbols, values):
    by_type = {}
    for kind, rtype, name in symbols:
        key = (rtype, name)
        if key in values:
            by_type.setdefault(rtype, {})[name] = (kind, values[key])
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(by_type):
        lines.append("    public static final class %s {" % rtype)
        for name in sorted(by_type[rtype]):
            kind, value = by_type[rtype][name]
            if kind == "int[]":
                value = "{" + value.strip("{} ") + "}"
            lines.append("        public static final %s %s = %s;" % (kind, name, value))
        lines.append("    }")
    lines.append("}")
    out = os.path.join(GEN, *package.split("."))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "R.java"), "w", encoding="utf-8") as fh:
        fh.write("\n".join(lines) + "\n")


def main():
    os.makedirs(CLASSES, exist_ok=True)
    os.makedirs(TEST_CLASSES, exist_ok=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    os.makedirs(AAPT_OUT, exist_ok=True)
    aars = sorted(os.path.join(AAR_MAIN, f) for f in os.listdir(AAR_MAIN) if f.endswith(".aar")) \
        if os.path.isdir(AAR_MAIN) else []
    exploded = []
    for aar in aars:
        unzip_classes(aar, CLASSES)
        exploded.append(explode(aar))
    if os.path.isdir(AAR_TEST):
        for f in sorted(os.listdir(AAR_TEST)):
            if f.endswith(".aar"):
                unzip_classes(os.path.join(AAR_TEST, f), TEST_CLASSES)

    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST]
    if os.path.isdir(APP_RES):
        cmd += ["-S", APP_RES]
    for out in exploded:
        if os.path.isdir(os.path.join(out, "res")):
            cmd += ["-S", os.path.join(out, "res")]
    if os.path.isdir(APP_ASSETS):
        cmd += ["-A", APP_ASSETS]
    apk = os.path.join(AAPT_OUT, "resources.apk")
    cmd += ["-I", FRAMEWORK, "-J", GEN, "--output-text-symbols", AAPT_OUT, "-F", apk]
    subprocess.run(cmd, check=True)

    values = {(t, n): v for k, t, n, v in read_r_txt(os.path.join(AAPT_OUT, "R.txt"))}
    packages = {}
    for out in exploded:
        r_txt = os.path.join(out, "R.txt")
        manifest = os.path.join(out, "AndroidManifest.xml")
        if not (os.path.isfile(r_txt) and os.path.isfile(manifest)):
            continue
        with open(manifest, encoding="utf-8") as fh:
            package = re.search(r"package=\"([^\"]+)\"", fh.read()).group(1)
        if package == APP_PACKAGE:
            continue
        symbols = {(k, t, n) for k, t, n, _ in read_r_txt(r_txt)}
        packages.setdefault(package, set()).update(symbols)
        for module, aar_names in MODULE_R.items():
            if os.path.basename(out) in aar_names:
                packages.setdefault(module, set()).update(symbols)
    for package, symbols in packages.items():
        write_library_r(package, symbols, values)

    config_dir = os.path.join(TEST_CLASSES, "com", "android", "tools")
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, "test_config.properties"), "w", encoding="utf-8") as fh:
        fh.write("android_merged_manifest=%s\n" % MANIFEST)
        fh.write("android_resource_apk=%s\n" % apk)
        fh.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()
