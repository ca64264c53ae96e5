#!/usr/bin/env python3
"""Brings into the build every listed file that compiles now, and writes the new left-out.txt.

  build/grow.py            start from every first-commit file, drop the ones that fail, until the compile is clean
  build/grow.py --keep     start from the current left-out.txt (only checks that the build is clean, and mends the list)
  build/grow.py --fast     as the first, but a listed file that fails takes with it, in the same round, the listed files
                           that name its classes or functions (fewer rounds; some files that would compile stay listed)

Each round runs `mvn -o compile` without kapt (Kotlin, then javac), reads the files that the errors name, puts them on
the list and compiles again. kapt (Dagger) stops on a failing declaration without naming it, so it runs once the only
Kotlin errors left name DaggerAppComponent (which kapt writes); the rounds with kapt go on until both compilers pass.
The component (di/AppComponent.kt) names the classes it injects and provides; a line of it that names a class which is
not built, or that Dagger cannot serve, is set aside as `// waits: ...` and brought back at the start of each grow.
A file that was built before and now fails is printed: mend it rather than leave it out. The last compile's log is
target/grow.log; the first round's, with every file's Kotlin errors, target/grow-first-round.log.
"""
import os
import re
import shutil
import subprocess
import sys

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(BASE, 'left-out.txt')
SRC = 'src_main_java/'
FIRST = '5ccc7164137c0a3f30dd54fc518dfdf2821b12d1'
HEADER = ('# First-commit files (relative to src/main/java) that are not built yet: they do not compile.\n'
          '# The list only shrinks: build/grow.py brings in whatever compiles (see README).\n'
          '# A line with a reason after # is kept out for good (a repeat of a built class; see README).\n')


def read_list():
    """The listed paths, and the ones kept out for good: those whose line gives a reason after '#'."""
    if not os.path.exists(LIST):
        return set(), {}
    lines = [l.strip() for l in open(LIST, encoding='utf-8') if l.strip() and not l.startswith('#')]
    kept = {l.split('#')[0].strip(): l for l in lines if '#' in l}
    return {l.split('#')[0].strip() for l in lines}, kept


def write_list(files, kept):
    with open(LIST, 'w', encoding='utf-8') as f:
        f.write(HEADER)
        for name in sorted(files):
            f.write(kept.get(name, name) + '\n')


KAPT_ONLY = 'DaggerAppComponent'
COMPONENT = 'no/ixbevan/renvoria/android/di/AppComponent.kt'
WAITS = '// waits: '
# The component's lines that may wait: imports, inject methods, modules, bindings and android injectors.
MAY_WAIT = re.compile(r'^\s*(import |fun |\w+::class,|@Binds @IntoMap |@Binds (?:internal )?abstract fun |@ContributesAndroidInjector )')


def restore_component():
    """Brings back the component's lines that waited in the last grow."""
    path = os.path.join(BASE, 'src/main/java', COMPONENT)
    text = open(path, encoding='utf-8').read()
    open(path, 'w', encoding='utf-8').write(re.sub(r'(?m)^(\s*)' + re.escape(WAITS), r'\1', text))


def set_aside(log):
    """Sets aside the component's lines that the errors name: Kotlin's by line, Dagger's by the entry point its
    message names (AppComponent.injectX(Type), or a module's method). Returns how many lines it set aside."""
    path = os.path.join(BASE, 'src/main/java', COMPONENT)
    lines = open(path, encoding='utf-8').read().split('\n')
    chosen = set()
    # Maven prefixes each line of a message with [ERROR]: an indented line goes on the message before it.
    blocks = re.split(r'\n(?=\[(?:ERROR|INFO|WARNING)\] \S)', log)
    for block in blocks:
        if not block.startswith('[ERROR]') or 'AppComponent' not in block:
            continue
        if re.match(r'\[ERROR\] \S*built-src/\S+\.java:\[', block):
            continue  # javac's error in a source: its candidate inject methods don't wait
        m = re.search(r'AppComponent\.kt:(\d+)', block.split('\n')[0])
        if m and MAY_WAIT.match(lines[int(m.group(1)) - 1]):
            chosen.add(int(m.group(1)) - 1)
            continue
        # A binding of a module in the chain (a ViewModel of the map, a @Binds) waits alone: the entry points that
        # reach it through the map or the binding compile again without it.
        module_lines = {i for module, method in re.findall(
            r'(ViewModelModule|BindingsModule)\.(\w+)\(', block.split('The following other entry points')[0])
            for i, line in enumerate(lines)
            if re.search(rf'abstract fun {method}\(', line) and MAY_WAIT.match(line)}
        if module_lines:
            chosen |= module_lines
            continue
        for method, type_name in re.findall(r'AppComponent\.(\w+)\((?:[\w.]+\.)?(\w+)\)', block):
            for i, line in enumerate(lines):
                if re.match(rf'\s*fun {method}\(obj: {type_name}\)', line):
                    chosen.add(i)
        for method in re.findall(r'AndroidInjectorsModule_(\w+)\.\w+Subcomponent', block):
            for i, line in enumerate(lines):
                # the generated module is named after the method (capitalised)
                if re.match(rf'\s*@ContributesAndroidInjector .*fun {method[0].lower() + method[1:]}\(\)', line):
                    chosen.add(i)
        for module, method in re.findall(r'(ViewModelModule|AndroidInjectorsModule|BindingsModule)\.(\w+)\(', block):
            for i, line in enumerate(lines):
                if re.search(rf'abstract fun {method}\(', line) and MAY_WAIT.match(line):
                    chosen.add(i)
    chosen = {i for i in chosen if WAITS not in lines[i]}
    for i in chosen:
        indent = len(lines[i]) - len(lines[i].lstrip())
        lines[i] = lines[i][:indent] + WAITS + lines[i][indent:]
    if chosen:
        open(path, 'w', encoding='utf-8').write('\n'.join(lines))
    return len(chosen)


DECL = re.compile(r'^\s*(?:(?:public|private|internal|protected|abstract|open|final|sealed|data|enum|annotation|inner|'
                  r'value|static)\s+)*(?:class|interface|object|typealias|@interface|record)\s+(\w+)', re.M)
TOP = re.compile(r'^(?:(?:public|internal|inline|suspend|private|const)\s+)*(?:fun|va[lr])\s+(?:<[^>]*>\s*)?'
                 r'(?:[\w.<>?, ]+\.)?(\w+)', re.M)
PACKAGE = re.compile(r'^\s*package\s+([\w.]+)', re.M)
IMPORT = re.compile(r'^\s*import\s+(?:static\s+)?([\w.]+?)(\.\*)?(?:\s+as\s+\w+)?\s*;?\s*$', re.M)


def users(root):
    """For each source, the sources that name one of its classes or top-level declarations (by an import, or by a word
    in the same package or a package imported with *): the files that may fail when it fails."""
    texts, declared = {}, {}
    for d, _, files in os.walk(root):
        for f in files:
            if f.endswith('.kt') or f.endswith('.java'):
                rel = os.path.relpath(os.path.join(d, f), root)
                text = texts[rel] = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
                m = PACKAGE.search(text)
                pkg = m.group(1) if m else ''
                names = set(DECL.findall(text)) | {f.split('.')[0]} | (set(TOP.findall(text)) if f.endswith('.kt') else set())
                for name in names:
                    declared.setdefault((pkg, name), set()).add(rel)
    used = {}
    for rel, text in texts.items():
        m = PACKAGE.search(text)
        pkgs = [m.group(1) if m else '']
        found = set()
        for name, star in IMPORT.findall(text):
            if star:
                pkgs.append(name)
                continue
            parts = name.split('.')
            for k in range(len(parts) - 1, 0, -1):
                if ('.'.join(parts[:k]), parts[k]) in declared:
                    found |= declared['.'.join(parts[:k]), parts[k]]
                    break
        for word in set(re.findall(r'\b[A-Za-z_]\w*\b', text)):
            for pkg in pkgs:
                found |= declared.get((pkg, word), set())
        for dep in found - {rel}:
            used.setdefault(dep, set()).add(rel)
    return used


def cascade(failing, used, before, left):
    """With --fast: the failing files, and the files of the old list that name them (they would fail next)."""
    failing = set(failing)
    stack = list(failing)
    while stack:
        for user in used.get(stack.pop(), ()):
            if user in before and user not in left and user not in failing:
                failing.add(user)
                stack.append(user)
    return failing


def failing_files(log, waiting=None):
    """The sources that the compile errors name, relative to src/main/java; stubs/ errors abort.
    With a set given as waiting, files whose only errors name the kapt-generated component go there instead."""
    out = set()
    other = set()
    for line in log.splitlines():
        if not line.startswith('[ERROR]'):
            continue
        m = re.search(r'(?:file://)?(/\S+?\.(?:kt|java))(?::\[?\d+)', line)
        if not m:
            continue
        path = m.group(1)
        if '/kaptStubs/' in path and 'AppComponent' in path:
            continue  # Dagger's errors on the component: set_aside reads them
        idx = path.find('/built-src/')
        rel = path[idx + len('/built-src/'):] if idx >= 0 else None
        if rel is None:
            real = os.path.relpath(os.path.realpath(path), BASE)
            rel = SRC + os.path.relpath(real, 'src/main/java') if real.startswith('src/main/java/') else real
        if rel.startswith(SRC):
            (out if waiting is None or KAPT_ONLY in line else other).add(rel[len(SRC):])
        else:
            sys.exit(f'error outside src/main/java, mend it first:\n{line}')
    if waiting is None:
        return out
    waiting |= out - other
    return other


def main():
    before, kept = read_list()
    everything = set()
    root = os.path.join(BASE, 'src/main/java')
    for d, _, files in os.walk(root):
        for f in files:
            if f.endswith('.kt') or f.endswith('.java'):
                everything.add(os.path.relpath(os.path.join(d, f), root))
    left = set(before) if '--keep' in sys.argv else set(kept)
    left &= everything
    restore_component()
    used = users(root) if '--fast' in sys.argv else {}
    rounds = 0
    kapt = False
    crashed = False
    last_waiting = set()
    while True:
        rounds += 1
        write_list(left, kept)
        if not kapt:
            shutil.rmtree(os.path.join(BASE, 'target/generated-sources/kapt'), ignore_errors=True)
        proc = subprocess.run(['mvn', '-o', '-B', 'compile'] + ([] if kapt else ['-Dkapt.phase=none']), cwd=BASE,
                              stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
        open(os.path.join(BASE, 'target/grow.log'), 'w').write(proc.stdout)
        open(os.path.join(BASE, f'target/grow-round-{rounds}.log'), 'w').write(proc.stdout)
        if rounds == 1:
            # Every file's errors in one log: where to look for what blocks the listed files.
            open(os.path.join(BASE, 'target/grow-first-round.log'), 'w').write(proc.stdout)
        if proc.returncode == 0:
            if kapt:
                break
            kapt = True
            continue
        aside = set_aside(proc.stdout)
        if aside:
            # The component compiles again without those lines; the files that needed them fail in the next round.
            # An unresolved type in the component makes every inject call ambiguous: a file whose errors may come
            # from the component waits for the next round; the others are listed now.
            print(f'round {rounds}{" (kapt)" if kapt else ""}: {aside} lines of the component wait', flush=True)
            crashed = False
            blamed = {f for f in failing_files('\n'.join(l for l in proc.stdout.splitlines() if re.search(
                r'inject|[Aa]mbiguity|None of the following|AppComponent', l)))}
            left |= cascade(failing_files(proc.stdout) - blamed - left - {COMPONENT}, used, before, left)
            continue
        waiting = set()
        failing = failing_files(proc.stdout, None if kapt else waiting) - left
        print(f'round {rounds}{" (kapt)" if kapt else ""}: {len(failing)} more files fail', flush=True)
        if kapt and not failing:
            # kapt stopped on a failing declaration without naming it: look for it without kapt; if that finds
            # nothing new either, the files that wait for DaggerAppComponent are the cause.
            if crashed:
                if not last_waiting:
                    sys.exit('kapt fails without naming a source file: see target/grow.log')
                left |= last_waiting
                last_waiting = set()
            crashed = True
            kapt = False
            continue
        if not kapt and not failing:
            if not waiting:
                sys.exit('the compile fails without naming a source file: see target/grow.log')
            # Only the files that use DaggerAppComponent fail: the next round runs kapt, which writes it.
            last_waiting = waiting
            kapt = True
            continue
        failing = cascade(failing, used, before, left)
        left |= failing
        crashed = False
    write_list(left, kept)
    came_in = before - left
    went_out = left - before if before else set()
    print(f'{len(everything) - len(left)} of {len(everything)} files built; {len(came_in)} came in')
    for name in sorted(went_out):
        print(f'built before, fails now (mend it): {name}')
    first = subprocess.run(['git', 'ls-tree', '-r', '--name-only', FIRST, 'src/main/java/'], cwd=BASE,
                           stdout=subprocess.PIPE, text=True).stdout.split()
    first = {os.path.relpath(f, 'src/main/java') for f in first}
    for name in sorted(left - first):
        print(f'not a first-commit file, and it fails (it must be built: mend it): {name}')


if __name__ == '__main__':
    main()
