#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for. Run by maven-antrun-plugin in
generate-sources, after maven-dependency-plugin copied the AARs to target/aar/{main,test}.

1. Unzips every AAR into target/aar/<scope>/<name>/ and its classes.jar (+ libs/*.jar) into
   target/classes (main AARs) or target/test-classes (test-only AARs): Maven itself puts no
   AAR on a class path.
2. Makes the AARs' res/ digestible for Debian's aapt 1 (Android 10):
   - <id name="x"/> (aapt2 syntax) -> <item type="id" name="x"/>
   - framework attributes newer than the framework-res.apk it links against (API 29),
     e.g. android:lStar (API 31) in core's ColorStateListItem styleable: declared instead as
     a local attribute "android_lStar", which gives the very same R field name
     (R.styleable.ColorStateListItem_android_lStar) that the AAR's bytecode reads; style
     items setting such attributes are dropped.
3. Writes target/android/AndroidManifest.xml: src/main/AndroidManifest.xml plus the
   <activity> entries of test-only AARs (ui-test-manifest's ComponentActivity).
4. aapt package: app res + every AAR's res in one non-namespaced table (as AGP does) ->
   target/android/resources.ap_, and R.java for the app and for every library package
   (--extra-packages) -> target/generated-sources/r.
5. Writes com/android/tools/test_config.properties into target/test-classes: Robolectric
   reads it (as AGP's includeAndroidResources=true produces) to find manifest + resources.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

env = os.environ
BASEDIR = env.get("BASEDIR", os.getcwd())
TARGET = env.get("TARGET", os.path.join(BASEDIR, "target"))
CLASSES = env.get("CLASSES", os.path.join(TARGET, "classes"))
TEST_CLASSES = env.get("TEST_CLASSES", os.path.join(TARGET, "test-classes"))
AAPT = env.get("AAPT", "aapt")
FRAMEWORK_RES = env.get("FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk")
OUT = os.path.join(TARGET, "android")
GEN = os.path.join(TARGET, "generated-sources", "r")
MANIFEST = os.path.join(BASEDIR, "src", "main", "AndroidManifest.xml")
ANY_FORMAT = "reference|string|integer|boolean|color|float|dimension|fraction"


def framework_attrs():
    out = subprocess.run([AAPT, "dump", "resources", FRAMEWORK_RES], check=True,
                         capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x0101[0-9a-f]{4} android:attr/(\w+)", out))


def fix_values(res_dir, fw_attrs):
    for xml in glob.glob(os.path.join(res_dir, "values*", "*.xml")):
        with open(xml, encoding="utf-8") as f:
            text = f.read()
        new = re.sub(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
        # redeclaring a framework attr with a format is an error in aapt 1 (constraintlayout)
        new = re.sub(r'<attr format="[^"]*" name="(android:\w+)"\s*/>', r'<attr name="\1"/>', new)
        new = re.sub(r'<attr name="android:(\w+)"\s*/>',
                     lambda m: m.group(0) if m.group(1) in fw_attrs
                     else f'<attr name="android_{m.group(1)}" format="{ANY_FORMAT}"/>', new)
        new = re.sub(r'<item name="android:(\w+)"[^>]*>.*?</item>',
                     lambda m: m.group(0) if m.group(1) in fw_attrs else "", new, flags=re.S)
        if new != text:
            with open(xml, "w", encoding="utf-8") as f:
                f.write(new)


def unpack_aars(fw_attrs):
    dirs = []
    for scope, dest in (("main", CLASSES), ("test", TEST_CLASSES)):
        os.makedirs(dest, exist_ok=True)
        for aar in sorted(glob.glob(os.path.join(TARGET, "aar", scope, "*.aar"))):
            d = aar[:-4]
            stamp = os.path.join(d, ".unpacked")
            if not (os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar)):
                shutil.rmtree(d, ignore_errors=True)
                with zipfile.ZipFile(aar) as z:
                    z.extractall(d)
                for jar in [os.path.join(d, "classes.jar")] + glob.glob(os.path.join(d, "libs", "*.jar")):
                    if os.path.exists(jar):
                        with zipfile.ZipFile(jar) as z:
                            z.extractall(dest)
                fix_values(os.path.join(d, "res"), fw_attrs)
                open(stamp, "w").close()
            dirs.append((scope, d))
    return dirs


def package_of(manifest):
    with open(manifest, encoding="utf-8") as f:
        m = re.search(r'<manifest[^>]*\spackage="([^"]+)"', f.read())
    return m.group(1) if m else None


def merged_manifest(aar_dirs):
    with open(MANIFEST, encoding="utf-8") as f:
        text = f.read()
    extra = []
    ET.register_namespace("android", "http://schemas.android.com/apk/res/android")
    for scope, d in aar_dirs:
        m = os.path.join(d, "AndroidManifest.xml")
        if scope == "test" and os.path.exists(m):
            for act in ET.parse(m).getroot().findall("./application/activity"):
                extra.append(ET.tostring(act, encoding="unicode"))
    if extra:
        text = text.replace("</application>", "\n".join(extra) + "\n    </application>", 1)
    path = os.path.join(OUT, "AndroidManifest.xml")
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)
    return path


def main():
    fw_attrs = framework_attrs()
    aar_dirs = unpack_aars(fw_attrs)
    shutil.rmtree(OUT, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(os.path.join(OUT, "assets"))
    os.makedirs(GEN)
    manifest = merged_manifest(aar_dirs)
    app_package = package_of(MANIFEST)

    res_args = ["-S", os.path.join(BASEDIR, "src", "main", "res")]  # first -S wins: app first
    packages = set()
    for scope, d in aar_dirs:
        res = os.path.join(d, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_args += ["-S", res]
        pkg = package_of(os.path.join(d, "AndroidManifest.xml"))
        rtxt = os.path.join(d, "R.txt")
        if pkg and pkg != app_package and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            packages.add(pkg)
        if os.path.isdir(os.path.join(d, "assets")):
            shutil.copytree(os.path.join(d, "assets"), os.path.join(OUT, "assets"), dirs_exist_ok=True)
    app_assets = os.path.join(BASEDIR, "src", "main", "assets")
    if os.path.isdir(app_assets):
        shutil.copytree(app_assets, os.path.join(OUT, "assets"), dirs_exist_ok=True)

    apk = os.path.join(OUT, "resources.ap_")
    cmd = [AAPT, "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, *res_args,
           "-A", os.path.join(OUT, "assets"), "-I", FRAMEWORK_RES, "-J", GEN,
           "--extra-packages", ":".join(sorted(packages)), "-F", apk]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")

    props_dir = os.path.join(TEST_CLASSES, "com", "android", "tools")
    os.makedirs(props_dir, exist_ok=True)
    with open(os.path.join(props_dir, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={manifest}\n"
                f"android_merged_assets={os.path.join(OUT, 'assets')}\n"
                f"android_resource_apk={apk}\n"
                f"android_custom_package={app_package}\n")
    print(f"android_prepare: {len(aar_dirs)} AARs, R for {app_package} + {len(packages)} library packages")


if __name__ == "__main__":
    main()
