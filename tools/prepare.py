#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): the sources to compile, the AARs' classes, and R.

1. Copies src/main/java into target/src-build, less the files named in left-out.txt.
2. Unpacks each AAR that Maven copied to target/aars/{main,test}: the classes (and Kotlin module
   files) of its classes.jar and libs/*.jar go to target/classes (main) or target/test-classes
   (test), its res/ to aapt.
3. Runs Debian's aapt over src/main/res and the AARs' res/, writing R for the app's packages and
   for each library package that has resources, and target/resources.ap_ for Robolectric.
4. Tells Robolectric where the manifest and the resources are (test_config.properties).
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
APP_PACKAGES = ["com.obvovik.lanling", "com.tangyu.yutian"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def copy_sources():
    src = os.path.join(ROOT, "src", "main", "java")
    out = os.path.join(TARGET, "src-build")
    left_out = set()
    with open(os.path.join(ROOT, "left-out.txt"), encoding="utf-8") as f:
        for line in f:
            line = line.split("#")[0].strip()
            if line:
                left_out.add(line)
    shutil.rmtree(out, ignore_errors=True)
    for dirpath, _, files in os.walk(src):
        for name in files:
            path = os.path.join(dirpath, name)
            rel = os.path.relpath(path, src)
            if rel in left_out:
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(path, dest)


def fix_values(res):
    """This aapt refuses forms that newer AARs use: ids named before they are declared in a
    layout, and two forms in values files."""
    layouts = os.path.join(res, "layout")
    for name in os.listdir(layouts) if os.path.isdir(layouts) else []:
        path = os.path.join(layouts, name)
        with open(path, encoding="utf-8") as f:
            text = f.read()
        with open(path, "w", encoding="utf-8") as f:
            f.write(text.replace('"@id/', '"@+id/'))
    values = os.path.join(res, "values")
    if not os.path.isdir(values):
        return
    for name in os.listdir(values):
        path = os.path.join(values, name)
        with open(path, encoding="utf-8") as f:
            text = f.read()
        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        fixed = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', fixed)
        fixed = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', fixed)
        if fixed != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(fixed)


def unpack_aars(kind, classes_dir):
    """Returns [(package, res dir)] of the AARs that carry resources. The classes go to
    target/aar-classes/<kind> too, where tools/find-compiling.py finds them apart from the app's."""
    found = []
    aar_classes = os.path.join(TARGET, "aar-classes", kind)
    aars = os.path.join(TARGET, "aars", kind)
    if not os.path.isdir(aars):
        return found
    for name in sorted(os.listdir(aars)):
        if not name.endswith(".aar"):
            continue
        out = os.path.join(TARGET, "aars", "unpacked", kind, name[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(os.path.join(aars, name)) as z:
                z.extractall(out)
            fix_values(os.path.join(out, "res"))
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    for entry in z.namelist():
                        # Kotlin finds a library's top-level functions through its module file.
                        if (entry.endswith(".class") and not entry.startswith("META-INF/")) or \
                                (entry.startswith("META-INF/") and entry.endswith(".kotlin_module")):
                            z.extract(entry, aar_classes)
        rtxt = os.path.join(out, "R.txt")
        res = os.path.join(out, "res")
        if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0 and os.path.isdir(res):
            with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
                package = re.search(r'package="([^"]+)"', f.read()).group(1)
            found.append((package, res))
    if os.path.isdir(aar_classes):
        shutil.copytree(aar_classes, classes_dir, dirs_exist_ok=True)
    return found


def run_aapt(libraries):
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = APP_PACKAGES[1:] + [p for p, _ in libraries if p not in APP_PACKAGES]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-S", os.path.join(ROOT, "src", "main", "res"),
           "-A", os.path.join(ROOT, "src", "main", "assets")]
    for _, res in libraries:
        cmd += ["-S", res]
    cmd += ["-J", gen, "--custom-package", APP_PACKAGES[0],
            "--extra-packages", ":".join(packages), "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)


def write_test_config():
    out = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGES[0])


def main():
    copy_sources()
    classes = os.path.join(TARGET, "classes")
    libraries = unpack_aars("main", classes)
    unpack_aars("test", os.path.join(TARGET, "test-classes"))
    run_aapt(libraries)
    write_test_config()


if __name__ == "__main__":
    sys.exit(main())
