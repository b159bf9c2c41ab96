#!/usr/bin/env python3
"""Build step (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
target/aars, puts their classes into target/classes, runs Debian's aapt once over the app's
and the AARs' resources (R classes + resource package), and writes Robolectric's
test_config.properties.  Usage: android_resources.py <basedir> <target>"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"


def unpack(aar, into, classes):
    with zipfile.ZipFile(aar) as z:
        z.extractall(into)
    jars = [os.path.join(into, "classes.jar")]
    libs = os.path.join(into, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if name.endswith(".class") and not name.startswith("META-INF/"):
                        z.extract(name, classes)


def rewrite_ids(res):
    for folder in os.listdir(res):
        if not folder.startswith("values"):
            continue
        for name in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            fixed = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            if fixed != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(fixed)


def main(basedir, target):
    aars = os.path.join(target, "aars")
    classes = os.path.join(target, "classes")
    unpacked = os.path.join(target, "aars-unpacked")
    shutil.rmtree(unpacked, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    for aar in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not aar.endswith(".aar"):
            continue
        into = os.path.join(unpacked, aar[:-4])
        unpack(os.path.join(aars, aar), into, classes)
        manifest = os.path.join(into, "AndroidManifest.xml")
        if os.path.isfile(manifest):
            with open(manifest, encoding="utf-8") as f:
                package = re.search(r'package="([^"]+)"', f.read()).group(1)
            res = os.path.join(into, "res")
            if os.path.isdir(res) and os.listdir(res):
                rewrite_ids(res)
                res_dirs.append(res)
                packages.append(package)

    manifest = os.path.join(basedir, "src/main/AndroidManifest.xml")
    generated = os.path.join(target, "generated-sources/r")
    apk = os.path.join(target, "ps-viewer.ap_")
    os.makedirs(generated, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
               "-S", os.path.join(basedir, "src/main/res")]
    for res in res_dirs:
        command += ["-S", res]
    assets = os.path.join(basedir, "src/main/assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    command += ["-I", FRAMEWORK_RES, "-J", generated, "-F", apk]
    if packages:
        command += ["--extra-packages", ":".join(sorted(set(packages)))]
    subprocess.run(command, check=True)

    config = os.path.join(classes, "com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=com.ps.viewer\n")


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
