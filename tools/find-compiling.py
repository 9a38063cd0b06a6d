#!/usr/bin/env python3
"""Finds which files of left-out.txt compile now, and rewrites left-out.txt.

Run `mvn -B compile` once first (it unpacks the AARs and writes R), then from the project's root:
    python3 tools/find-compiling.py
It compiles every first-commit file that is not left out for good, with stubs/ and R, by the Kotlin
compiler and then javac, drops each file that has an error, and repeats until none has one; the
files dropped are the new left-out list. Errors of the last rounds stay in target/find-compiling/, and
the Kotlin errors of all files together in kotlin-errors-first-round.txt.
Given files (paths under src/main/java), it tries only those beside the files in the build (faster);
the first-round map is then kept as it was.
"""
import glob, os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src", "main", "java")
WORK = os.path.join(ROOT, "target", "find-compiling")
REPO = os.path.expanduser("~/.m2/repository/")
COMPILER = ["org/jetbrains/kotlin/kotlin-compiler/1.9.25/kotlin-compiler-1.9.25.jar",
            "org/jetbrains/kotlin/kotlin-stdlib/1.9.25/kotlin-stdlib-1.9.25.jar",
            "org/jetbrains/kotlin/kotlin-script-runtime/1.9.25/kotlin-script-runtime-1.9.25.jar",
            "org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar",
            "org/jetbrains/annotations/13.0/annotations-13.0.jar",
            "org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar",
            "org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.7.3/kotlinx-coroutines-core-jvm-1.7.3.jar"]


def read_list():
    header, for_good, left_out = [], {}, set()
    with open(os.path.join(ROOT, "left-out.txt"), encoding="utf-8") as f:
        for line in f:
            path, _, reason = line.rstrip("\n").partition("#")
            if not path.strip():
                header.append(line.rstrip("\n"))
            elif reason.strip():
                for_good[path.strip()] = line.rstrip("\n")
            else:
                left_out.add(path.strip())
    return header, for_good, left_out


def class_path():
    out = os.path.join(WORK, "classpath.txt")
    subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.outputFile=" + out],
                   cwd=ROOT, check=True, stdout=subprocess.DEVNULL)
    with open(out) as f:
        return f.read().strip() + ":" + os.path.join(ROOT, "target", "aar-classes", "main")


def sources(*dirs):
    return [p for d in dirs for p in glob.glob(os.path.join(d, "**", "*.*"), recursive=True)
            if p.endswith((".kt", ".java"))]


def failing(output, pattern):
    bad = set()
    for m in re.finditer(pattern, output, re.M):
        path = os.path.abspath(os.path.join(ROOT, m.group(1)))
        if not path.startswith(SRC + os.sep):
            sys.exit("error outside src/main/java: " + m.group(0))
        bad.add(os.path.relpath(path, SRC))
    return bad


def main():
    os.makedirs(WORK, exist_ok=True)
    header, for_good, left_out = read_list()
    cp = class_path()
    kotlinc = ":".join(REPO + j for j in COMPILER)
    extra = sources(os.path.join(ROOT, "stubs", "sdk"), os.path.join(ROOT, "target", "generated-sources", "r"))
    candidates = {os.path.relpath(p, SRC) for p in sources(SRC)} - set(for_good)
    first = os.path.join(WORK, "kotlin-errors-first-round.txt")
    only = {os.path.relpath(os.path.abspath(a), SRC) if os.path.isabs(a) or a.startswith("src") else a for a in sys.argv[1:]}
    if only:
        candidates -= left_out - only
    elif os.path.exists(first):
        os.remove(first)
    while True:
        out = os.path.join(WORK, "kotlin-classes")
        shutil.rmtree(out, ignore_errors=True)
        with open(os.path.join(WORK, "kotlin-args"), "w") as f:
            f.write("\n".join([os.path.join(SRC, p) for p in sorted(candidates)] + extra))
        r = subprocess.run(["java", "-Xmx3g" if only else "-Xmx5g", "-cp", kotlinc, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
                            "-no-stdlib", "-no-reflect", "-nowarn", "-Xskip-metadata-version-check",
                            "-Xnullability-annotations=@android.annotation:warn",
                            "-jvm-target", "17", "-cp", cp, "-d", out, "@" + os.path.join(WORK, "kotlin-args")],
                           cwd=ROOT, capture_output=True, text=True)
        for name in ["kotlin-errors.txt"] + ([] if only or os.path.exists(first) else [first]):
            with open(os.path.join(WORK, name), "w") as f:
                f.write(r.stdout + r.stderr)
        bad = failing(r.stdout + r.stderr, r"^(\S+?\.(?:kt|java)):\d+:\d+: error")
        print("kotlin: %d files, %d with errors" % (len(candidates), len(bad)), flush=True)
        if r.returncode and not bad:
            sys.exit((r.stdout + r.stderr)[-3000:])
        if bad:
            candidates -= bad
            continue
        java = [os.path.join(SRC, p) for p in sorted(candidates) if p.endswith(".java")]
        with open(os.path.join(WORK, "java-args"), "w") as f:
            f.write("\n".join(java + [p for p in extra if p.endswith(".java")]))
        shutil.rmtree(os.path.join(WORK, "java-classes"), ignore_errors=True)
        r = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "100000", "-encoding", "UTF-8", "--release", "17",
                            "-proc:none", "-cp", cp + ":" + out, "-d", os.path.join(WORK, "java-classes"),
                            "@" + os.path.join(WORK, "java-args")], cwd=ROOT, capture_output=True, text=True)
        with open(os.path.join(WORK, "java-errors.txt"), "w") as f:
            f.write(r.stdout + r.stderr)
        bad = failing(r.stdout + r.stderr, r"^(\S+?\.java):\d+: error")
        print("javac: %d files, %d with errors" % (len(java), len(bad)), flush=True)
        if r.returncode and not bad:
            sys.exit((r.stdout + r.stderr)[-3000:])
        if not bad:
            break
        candidates -= bad
    left_out = {os.path.relpath(p, SRC) for p in sources(SRC)} - candidates - set(for_good)
    lines = header + sorted(list(left_out) + list(for_good), key=lambda l: l.split("#")[0].strip())
    with open(os.path.join(ROOT, "left-out.txt"), "w", encoding="utf-8") as f:
        f.write("\n".join(for_good.get(l, l) for l in lines) + "\n")
    print("%d files in the build, %d left out" % (len(candidates), len(left_out) + len(for_good)))


if __name__ == "__main__":
    main()
