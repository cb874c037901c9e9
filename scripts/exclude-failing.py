#!/usr/bin/env python3
"""Regenerates the exclude list in pom.xml: compiles (offline), adds every source file that has a
compile error to the list, and repeats until the build compiles. With --reset it starts from an
empty list. Run from the project's root after `mvn -B clean test-compile` has fetched the libraries.

Usage: python3 scripts/exclude-failing.py [--reset]
"""
import re
import subprocess
import sys

BEGIN, END = "<!-- EXCLUDES-BEGIN -->", "<!-- EXCLUDES-END -->"
KOTLIN_ERROR = re.compile(r"^\[ERROR\] file://\S*?/target/build-src/([^:]+):\d+:\d+ ", re.M)
JAVA_ERROR = re.compile(r"^\[ERROR\] \S*?/target/build-src/([^:]+):\[\d+,\d+\]", re.M)


def read_excludes():
    pom = open("pom.xml", encoding="utf-8").read()
    section = pom[pom.index(BEGIN) + len(BEGIN):pom.index(END)]
    return set(re.findall(r'<exclude name="([^"]+)"/>', section))


def write_excludes(excludes):
    pom = open("pom.xml", encoding="utf-8").read()
    start, end = pom.index(BEGIN) + len(BEGIN), pom.index(END)
    body = "".join('\n                    <exclude name="%s"/>' % e for e in sorted(excludes))
    open("pom.xml", "w", encoding="utf-8").write(pom[:start] + body + "\n                    " + pom[end:])


def main():
    if "--reset" in sys.argv:
        write_excludes(set())
    while True:
        out = subprocess.run(["mvn", "-o", "-B", "clean", "test-compile"],
                             capture_output=True, text=True).stdout
        if "BUILD SUCCESS" in out:
            print("compiles with %d files left out" % len(read_excludes()))
            return 0
        failing = set(KOTLIN_ERROR.findall(out)) | set(JAVA_ERROR.findall(out))
        if not failing:
            print(out[-3000:])
            print("the build fails for another reason than a source file's error")
            return 1
        excludes = read_excludes() | failing
        write_excludes(excludes)
        print("left out %d more, %d in all" % (len(failing), len(excludes)), flush=True)


if __name__ == "__main__":
    sys.exit(main())
