#!/usr/bin/env python3
"""The Android steps of the Maven build (run by exec-maven-plugin in the initialize phase).

  android.py TARGET_DIR

1. Each AAR named in TARGET/aars.txt (written by dependency:build-classpath) is opened once: its classes.jar and
   libs/*.jar are unpacked into TARGET/classes, so the compiles and Surefire see them; its res/ is copied to
   TARGET/aar-res/<name> with the adaptations that Debian's aapt 1 needs.
2. TARGET/built-src is laid anew: links to every source under src/main/java and stubs/, less left-out.txt.
3. aapt links src/main/res with the AARs' resources against framework-res.apk, writes R for com.renvoria.kids
   (TARGET/generated-sources/r) and for each library package whose code reads its own R
   (TARGET/generated-sources/r-libs, compiled here into TARGET/classes once per change), and packs
   TARGET/resources.ap_ with src/main/assets, the apk that Robolectric reads.
4. The stand-in server's key store, TARGET/standin-tls.p12, is made once: a self-signed certificate for the stage
   domain's names, which the test JVM's key store and trust store settings name (Surefire's argLine in pom.xml).
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile
import hashlib

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.renvoria.kids'
KEEP = set()  # the files in TARGET/classes that come from the AARs and the library R classes


def aar_name(path):
    return os.path.basename(path)[:-len('.aar')]


def unpack_aar(aar, target):
    """Unpacks the classes into TARGET/classes and returns (res dir or None, manifest package, class bytes)."""
    name = aar_name(aar)
    work = os.path.join(target, 'aar', name)
    marker = os.path.join(work, '.done')
    classes = os.path.join(target, 'classes')
    if not os.path.exists(marker):
        shutil.rmtree(work, ignore_errors=True)
        os.makedirs(work)
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == 'AndroidManifest.xml' or entry.startswith('res/') or entry == 'classes.jar' \
                        or (entry.startswith('libs/') and entry.endswith('.jar')):
                    z.extract(entry, work)
        jars = [os.path.join(work, 'classes.jar')]
        libs = os.path.join(work, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs))]
        entries = []
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for entry in z.namelist():
                        # Kotlin's module files: kotlinc finds the libraries' top-level functions through them.
                        if (entry.endswith('.class') and not entry.startswith('META-INF/')) \
                                or (entry.startswith('META-INF/') and entry.endswith('.kotlin_module')) \
                                or entry.startswith('META-INF/services/'):
                            z.extract(entry, classes)
                            entries.append(entry)
        open(os.path.join(work, '.entries'), 'w').write('\n'.join(entries))
        open(marker, 'w').close()
    manifest = open(os.path.join(work, 'AndroidManifest.xml'), encoding='utf-8').read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    res = os.path.join(work, 'res')
    KEEP.update(os.path.normpath(e) for e in open(os.path.join(work, '.entries')).read().split('\n') if e)
    return (res if os.path.isdir(res) and os.listdir(res) else None), package, work


def reads_own_r(work, package):
    """True when the AAR's bytecode refers to its own R classes."""
    needle = (package.replace('.', '/') + '/R$').encode()
    jars = [os.path.join(work, 'classes.jar')]
    libs = os.path.join(work, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs)]
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for entry in z.namelist():
                if entry.endswith('.class') and needle in z.read(entry):
                    return True
    return False


def adapt_res(src, dst):
    """Copies an AAR's res/ with the adaptations that aapt 1 (API 29 framework) needs."""
    shutil.rmtree(dst, ignore_errors=True)
    macros = {}
    for folder in sorted(os.listdir(src)):
        for f in os.listdir(os.path.join(src, folder)):
            if f.endswith('.xml'):
                text = open(os.path.join(src, folder, f), encoding='utf-8').read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2)
    for folder in sorted(os.listdir(src)):
        v = re.search(r'-v(\d+)$', folder)
        if v and int(v.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, folder))
        for f in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, f)
            if not f.endswith('.xml'):
                shutil.copy(path, os.path.join(dst, folder, f))
                continue
            text = open(path, encoding='utf-8').read()
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
            text = re.sub(r'<attr ([^>]*name="android:[^"]+"[^>]*)>',
                          lambda m: '<attr ' + re.sub(r'\s*format="[^"]*"', '', m.group(1)) + '>', text)
            text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            text = re.sub(r'\bandroid:lStar=', 'app:android_lStar=', text) if 'android:lStar=' in text else text
            if folder.startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            open(os.path.join(dst, folder, f), 'w', encoding='utf-8').write(text)


def lay_sources(target):
    """Links every source under src/main/java and stubs/ into TARGET/built-src, less left-out.txt."""
    out = os.path.join(target, 'built-src')
    shutil.rmtree(out, ignore_errors=True)
    left = set()
    listing = os.path.join(BASE, 'left-out.txt')
    if os.path.exists(listing):
        left = {l.split('#')[0].strip() for l in open(listing, encoding='utf-8') if l.strip() and not l.startswith('#')}
    count = 0
    for root_name, skip in (('src/main/java', left), ('stubs', set())):
        root = os.path.join(BASE, root_name)
        for d, _, files in os.walk(root):
            for f in files:
                if not (f.endswith('.kt') or f.endswith('.java')):
                    continue
                rel = os.path.relpath(os.path.join(d, f), root)
                if rel in skip:
                    continue
                dst = os.path.join(out, root_name.replace('/', '_'), rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                os.symlink(os.path.join(d, f), dst)
                count += 1
    print(f'[android] {count} sources in the build, {len(left)} left out')


def run_aapt(target, libs):
    gen = os.path.join(target, 'generated-sources', 'r-all')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    extra = sorted({pkg for _, pkg in libs if pkg != APP_PACKAGE})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(BASE, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-J', gen, '-F', os.path.join(target, 'resources.ap_'), '-S', os.path.join(BASE, 'src/main/res'),
           '-A', os.path.join(BASE, 'src/main/assets')]
    for res, _ in libs:
        cmd += ['-S', res]
    if extra:
        cmd += ['--extra-packages', ':'.join(extra)]
    print(f'[android] aapt: {len(libs)} library res folders, R for {APP_PACKAGE} and {len(extra)} library packages')
    subprocess.run(cmd, check=True)
    for name, pkg in (('r', [APP_PACKAGE]), ('r-libs', extra)):
        dst = os.path.join(target, 'generated-sources', name)
        shutil.rmtree(dst, ignore_errors=True)
        for p in pkg:
            rel = os.path.join(*p.split('.'), 'R.java')
            os.makedirs(os.path.dirname(os.path.join(dst, rel)), exist_ok=True)
            shutil.copy(os.path.join(gen, rel), os.path.join(dst, rel))
        os.makedirs(dst, exist_ok=True)
    shutil.rmtree(gen)


def compile_library_r(target):
    """javac over the library R classes, once per change of them: they are large and their values only change with
    the resources."""
    src = os.path.join(target, 'generated-sources', 'r-libs')
    files = sorted(os.path.join(d, f) for d, _, fs in os.walk(src) for f in fs if f.endswith('.java'))
    digest = hashlib.sha1(b''.join(open(f, 'rb').read() for f in files)).hexdigest()
    stamp = os.path.join(target, 'r-libs.sha1')
    out = os.path.join(target, 'r-libs-classes')
    if not (os.path.exists(stamp) and open(stamp).read() == digest):
        print(f'[android] javac: {len(files)} library R classes')
        shutil.rmtree(out, ignore_errors=True)
        subprocess.run(['javac', '-nowarn', '--release', '17', '-encoding', 'UTF-8', '-d', out] + files, check=True)
        open(stamp, 'w').write(digest)
    for d, _, fs in os.walk(out):
        for f in fs:
            rel = os.path.relpath(os.path.join(d, f), out)
            os.makedirs(os.path.join(target, 'classes', os.path.dirname(rel)), exist_ok=True)
            shutil.copy(os.path.join(d, f), os.path.join(target, 'classes', rel))
            KEEP.add(os.path.normpath(rel))


def prune_app_classes(target):
    """Deletes the app's classes of an earlier compile from TARGET/classes, so that a file taken out of the build
    can't be resolved through its stale class."""
    classes = os.path.join(target, 'classes')
    for d, _, fs in os.walk(classes):
        for f in fs:
            if os.path.normpath(os.path.relpath(os.path.join(d, f), classes)) not in KEEP:
                os.remove(os.path.join(d, f))


def make_standin_key_store(target):
    store = os.path.join(target, 'standin-tls.p12')
    if not os.path.exists(store):
        subprocess.run(['keytool', '-genkeypair', '-keystore', store, '-storetype', 'PKCS12', '-storepass', 'standin',
                        '-alias', 'standin', '-keyalg', 'RSA', '-keysize', '2048', '-validity', '3650',
                        '-dname', 'CN=renvoria-stage.it',
                        '-ext', 'SAN=dns:renvoria-stage.it,dns:*.renvoria-stage.it,dns:*.quizplatform-stage.example'],
                       check=True)


def main():
    target = os.path.abspath(sys.argv[1])
    aars = [p for p in open(os.path.join(target, 'aars.txt')).read().strip().split(os.pathsep) if p.endswith('.aar')]
    libs = []
    for aar in sorted(aars):
        res, package, work = unpack_aar(aar, target)
        if res is None:
            continue
        adapted = os.path.join(target, 'aar-res', aar_name(aar))
        if not os.path.isdir(adapted):
            adapt_res(res, adapted)
        libs.append((adapted, package if reads_own_r(work, package) else APP_PACKAGE))
    lay_sources(target)
    run_aapt(target, libs)
    compile_library_r(target)
    prune_app_classes(target)
    make_standin_key_store(target)


if __name__ == '__main__':
    main()
