#!/usr/bin/env python3
"""Build step (generate-sources): puts the AARs' classes on the class paths and makes R with aapt.

- target/aars/main/*.aar: classes.jar and libs/*.jar are unpacked into target/classes.
- target/aars/test/*.aar that are not main AARs: unpacked into target/test-classes.
- src/main/assets plus every AAR's assets go into target/assets.
- src/main/res plus every AAR's res (turned back into aapt1 form) go through Debian's aapt, which
  writes R.java for the app and each library package into target/generated-sources/r and the
  resource package target/app.ap_, which Robolectric reads through test_config.properties.
- aapt1 needs attr at type 01 while the code's numbers have anim at 01 and attr at 04: public.xml pins
  them swapped, and after aapt the two type bytes are swapped back in app.ap_ and R.java (swap_ids).
"""
import glob, os, re, shutil, struct, subprocess, sys, zipfile

ROOT = os.getcwd()
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "io.zalvovia.prismtouch"


# Libraries built on the old support library get its androidx names, as Android's jetifier would.
SUPPORT_TO_ANDROIDX = [
    ("android/support/v7/app/AppCompatActivity", "androidx/appcompat/app/AppCompatActivity"),
    ("android/support/v7/app/AppCompatDialogFragment", "androidx/appcompat/app/AppCompatDialogFragment"),
    ("android/support/v4/app/DialogFragment", "androidx/fragment/app/DialogFragment"),
    ("android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"),
    ("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
    ("android/support/v4/util/LruCache", "androidx/collection/LruCache"),
    ("android/support/annotation/", "androidx/annotation/"),
]
CP_SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    """Rewrites support-library names in a class file's constant pool (entries are found by index,
    so a changed length moves nothing else)."""
    if b"android/support/" not in data:
        return data
    out, i = bytearray(data[:10]), 10
    count = int.from_bytes(data[8:10], "big")
    k = 1
    while k < count:
        tag = data[i]
        if tag == 1:
            n = int.from_bytes(data[i + 1:i + 3], "big")
            raw = bytes(data[i + 3:i + 3 + n])
            for old, new in SUPPORT_TO_ANDROIDX:
                raw = raw.replace(old.encode(), new.encode())
            out += bytes([1]) + len(raw).to_bytes(2, "big") + raw
            i += 3 + n
        else:
            size = CP_SIZES[tag]
            out += data[i:i + 1 + size]
            i += 1 + size
            if tag in (5, 6):
                k += 1
        k += 1
    return bytes(out + data[i:])


def unpack_jar(data, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith("/") or (name.startswith("META-INF/") and not name.startswith("META-INF/services/")
                                      and not name.endswith(".kotlin_module")):
                continue
            if name == "module-info.class" or name.endswith("/module-info.class"):
                continue
            out = os.path.join(dest, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            content = jar.read(name)
            with open(out, "wb") as f:
                f.write(jetify(content) if name.endswith(".class") else content)


def inline_macros(text, macros):
    text = re.sub(r"\s*<macro name=\"[^\"]+\">[^<]*</macro>", "", text)
    return re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)


def aapt1_values(text):
    """aapt2-style values turned back into what Debian's aapt reads."""
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<attr\s+format=\"[^\"]*\"\s+(name=\"android:[^\"]+\")", r"<attr \1", text)
    text = re.sub(r"(<attr name=\"android:[^\"]+\")\s+format=\"[^\"]*\"", r"\1", text)
    text = re.sub(r"\s*<attr name=\"android:lStar\"\s*/>", "", text)
    text = re.sub(r"<fraction name=\"([^\"]+)\">([^<]*)</fraction>",
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r"<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def copy_res(src, dest):
    macros = {}
    for p in glob.glob(os.path.join(src, "values*/*.xml")):
        macros.update(re.findall(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", open(p, encoding="utf-8").read()))
    for d in os.listdir(src):
        m = re.search(r"-v(\d+)(-|$)", d)
        if m and int(m.group(1)) >= 31:
            continue
        for f in os.listdir(os.path.join(src, d)):
            p = os.path.join(src, d, f)
            out = os.path.join(dest, d, f)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if f.endswith(".xml"):
                text = inline_macros(open(p, encoding="utf-8").read(), macros)
                if d.startswith("values"):
                    text = aapt1_values(text)
                else:
                    text = re.sub(r"\"@id/", "\"@+id/", text)
                    text = re.sub(r"\s+android:lStar=\"[^\"]*\"", "", text)
                open(out, "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(p, out)


def swap_id(b, o):
    v = struct.unpack_from("<I", b, o)[0]
    if v >> 16 in (0x7f01, 0x7f04):
        struct.pack_into("<I", b, o, v ^ 0x50000)


def swap_value(b, o):
    if b[o + 3] in (1, 2, 7, 8):  # Res_value reference, attribute, dynamic reference/attribute
        swap_id(b, o + 4)


def swap_arsc(b):
    pkg = struct.unpack_from("<H", b, 2)[0]
    while struct.unpack_from("<H", b, pkg)[0] != 0x200:
        pkg += struct.unpack_from("<I", b, pkg + 4)[0]
    head, end = struct.unpack_from("<HI", b, pkg + 2)
    pool = pkg + struct.unpack_from("<I", b, pkg + 268)[0]  # type names: index = type id - 1
    offsets = pool + struct.unpack_from("<H", b, pool + 2)[0]
    first, fourth = struct.unpack_from("<I", b, offsets)[0], struct.unpack_from("<I", b, offsets + 12)[0]
    struct.pack_into("<I", b, offsets, fourth)
    struct.pack_into("<I", b, offsets + 12, first)
    c, end = pkg + head, pkg + end
    while c < end:
        kind, h, size = struct.unpack_from("<HHI", b, c)
        if kind in (0x201, 0x202) and b[c + 8] in (1, 4):
            b[c + 8] ^= 5
        if kind == 0x201:
            count, start = struct.unpack_from("<II", b, c + 12)
            for k in range(count):
                off = struct.unpack_from("<I", b, c + h + 4 * k)[0]
                if off == 0xffffffff:
                    continue
                e = c + start + off
                esize, eflags = struct.unpack_from("<HH", b, e)
                if eflags & 1:  # bag: parent, then (key, value) pairs
                    swap_id(b, e + 8)
                    for m in range(struct.unpack_from("<I", b, e + 12)[0]):
                        swap_id(b, e + esize + 12 * m)
                        swap_value(b, e + esize + 12 * m + 4)
                else:
                    swap_value(b, e + esize)
        c += size
    return b


def swap_xml(b):
    c = 8
    while c < len(b):
        kind, h, size = struct.unpack_from("<HHI", b, c)
        if kind == 0x180:  # resource map of attribute names
            for o in range(c + h, c + size, 4):
                swap_id(b, o)
        elif kind == 0x102:  # element: its attributes' values
            start, asize, count = struct.unpack_from("<HHH", b, c + h + 8)
            for k in range(count):
                swap_value(b, c + h + start + asize * k + 12)
        elif kind == 0x104:
            swap_value(b, c + h + 4)
        c += size
    return b


def swap_ids(ap, r_files):
    """Type bytes 01 (attr under aapt1) and 04 (anim) of the app package trade places. All app attrs
    move together, so sorted styleables, style bags and XML attributes stay sorted."""
    with zipfile.ZipFile(ap) as z:
        items = [(i, bytearray(z.read(i))) for i in z.infolist()]
    with zipfile.ZipFile(ap, "w") as z:
        for info, data in items:
            if info.filename == "resources.arsc":
                data = swap_arsc(data)
            elif info.filename.endswith(".xml") and data[:4] == b"\x03\x00\x08\x00":
                data = swap_xml(data)
            z.writestr(info, bytes(data))
    for r in r_files:
        text = open(r, encoding="utf-8").read()
        text = re.sub(r"0x7f0([14])", lambda m: "0x7f0" + "41"[m.group(1) == "4"], text)
        open(r, "w", encoding="utf-8").write(text)


def main():
    classes = os.path.join(T, "classes")
    test_classes = os.path.join(T, "test-classes")
    main_aars = sorted(glob.glob(os.path.join(T, "aars/main/*.aar")))
    main_names = {os.path.basename(a) for a in main_aars}
    test_aars = [a for a in sorted(glob.glob(os.path.join(T, "aars/test/*.aar")))
                 if os.path.basename(a) not in main_names]
    libraries = []
    # The app's assets and every main AAR's assets, merged as the Android build merges them.
    assets = os.path.join(T, "assets")
    shutil.rmtree(assets, ignore_errors=True)
    if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
        shutil.copytree(os.path.join(ROOT, "src/main/assets"), assets)
    for aar, dest in [(a, classes) for a in main_aars] + [(a, test_classes) for a in test_aars]:
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            for n in names:
                if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                    unpack_jar(z.read(n), dest)
                elif dest is classes and n.startswith("assets/") and not n.endswith("/"):
                    z.extract(n, T)
            if dest is classes and any(n.startswith("res/") and not n.endswith("/") for n in names):
                manifest = z.read("AndroidManifest.xml").decode("utf-8")
                package = re.search(r"package=\"([^\"]+)\"", manifest).group(1)
                res_dir = os.path.join(T, "aar-res", os.path.basename(aar)[:-4])
                raw = res_dir + "-raw"
                shutil.rmtree(raw, ignore_errors=True)
                for n in names:
                    if n.startswith("res/") and not n.endswith("/"):
                        z.extract(n, raw)
                shutil.rmtree(res_dir, ignore_errors=True)
                copy_res(os.path.join(raw, "res"), res_dir)
                libraries.append((package, res_dir))

    r_src = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(r_src, ignore_errors=True)
    os.makedirs(r_src)
    packages = sorted({p for p, _ in libraries if p != APP_PACKAGE})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"),
           "-I", FRAMEWORK, "-J", r_src, "-F", os.path.join(T, "app.ap_"),
           "-S", os.path.join(ROOT, "src/main/res")]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for _, res in libraries:
        cmd += ["-S", res]
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)
    swap_ids(os.path.join(T, "app.ap_"), glob.glob(os.path.join(r_src, "**/R.java"), recursive=True))

    # androidx.core reads this styleable index; framework-res (API 29) has no android:lStar, so it
    # was dropped from the styleable above and the field is given back as the library's own lStar.
    for r in glob.glob(os.path.join(r_src, "**/R.java"), recursive=True):
        text = open(r, encoding="utf-8").read()
        m = re.search(r"public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);", text)
        if m and "ColorStateListItem_android_lStar" not in text:
            text = text.replace(m.group(0), m.group(0) + "\n        public static %sint ColorStateListItem_android_lStar = %s;"
                                % (m.group(1) or "", m.group(2)), 1)
            open(r, "w", encoding="utf-8").write(text)

    config = os.path.join(test_classes, "com/android/tools/test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(T, "app.ap_"))
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src/main/AndroidManifest.xml"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    sys.exit(main())
