#!/usr/bin/env python3
"""Development helper: compiles the build's sources with javac the way Maven does, fast.

  python3 tools/check.py [--with SUBSTR ...] [--only SUBSTR] [--out DIR]
      compiles every source not in pom.xml's exclude list (plus excluded files whose path
      contains a --with SUBSTR) and prints the errors, grouped by file (only files whose path
      contains --only SUBSTR when given).
  python3 tools/check.py --shrink
      tries every excluded file, keeps out only those that still fail, and rewrites pom.xml's
      exclude list (it only ever shrinks). Needs build/classpath.txt and build/gen (tools/prepare.sh).
"""
import argparse, fcntl, os, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
MAIN = os.path.join(ROOT, 'src/main/java')
ROOTS = [MAIN, os.path.join(ROOT, 'stubs'), os.path.join(ROOT, 'build/gen')]
POM = os.path.join(ROOT, 'pom.xml')


def excludes():
    t = open(POM).read()
    block = re.search(r'<excludes>(.*?)</excludes>', t, re.S).group(1)
    return re.findall(r'<exclude>([^<]+)</exclude>', block)


def write_excludes(ex):
    t = open(POM).read()
    body = ''.join('\n            <exclude>%s</exclude>' % e for e in sorted(ex))
    t = re.sub(r'<excludes>.*?</excludes>', '<excludes>%s\n          </excludes>' % body, t, flags=re.S)
    open(POM, 'w').write(t)


def sources():
    out = {}
    for r in ROOTS:
        for d, _, fs in os.walk(r):
            for f in fs:
                if f.endswith('.java'):
                    p = os.path.join(d, f)
                    out[p] = os.path.relpath(p, r)
    return out


def compile(files, outdir):
    cp = open(os.path.join(ROOT, 'build/classpath.txt')).read().strip()
    with tempfile.NamedTemporaryFile('w', suffix='.txt', delete=False) as a:
        a.write('\n'.join('"%s"' % f for f in files))
    lock = open(os.path.join(ROOT, 'build/.lock'), 'a')
    fcntl.flock(lock, fcntl.LOCK_SH)  # tools/prepare.sh replaces build/gen under an exclusive lock
    r = subprocess.run(['javac', '-proc:none', '-nowarn', '-encoding', 'UTF-8', '-source', '8', '-target', '8',
                        '-Xlint:-options', '-XDshould-stop.ifError=FLOW', '-Xmaxerrs', '1000000', '-implicit:none', '-sourcepath', '',
                        '-d', outdir, '-cp', cp, '@' + a.name], capture_output=True, text=True)
    os.unlink(a.name)
    errs = {}
    cur = None
    for line in r.stderr.splitlines():
        m = re.match(r'^(/.+?\.java):(\d+): error: (.*)$', line)
        if m:
            cur = m.group(1)
            errs.setdefault(cur, []).append('%s: %s' % (m.group(2), m.group(3)))
        elif cur and line.startswith('  symbol:'):
            errs[cur][-1] += ' [' + line.strip() + ']'
    lock.close()
    if r.returncode != 0 and not errs:
        sys.stderr.write(r.stderr[-3000:])
        sys.exit('javac failed without file errors')
    return errs


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--with', dest='with_', nargs='*', default=[])
    ap.add_argument('--init', action='store_true')
    ap.add_argument('--only')
    ap.add_argument('--out')
    ap.add_argument('--shrink', action='store_true')
    a = ap.parse_args()
    src = sources()
    ex = set(excludes())
    outdir = a.out or tempfile.mkdtemp(prefix='check-')
    if a.shrink or a.init:
        cand = set(rel for p, rel in src.items() if p.startswith(MAIN)) if a.init else ex
        tracked = set(subprocess.run(['git', 'ls-tree', '-r', '-z', '--name-only', 'd557aaa32ce3d07688c081194ad641a56a64befa'], cwd=ROOT, capture_output=True, text=True).stdout.split('\0'))
        new = {p for p in src if os.path.relpath(p, ROOT) not in tracked and not p.startswith(ROOTS[2])}
        out, pending = set(), set()
        while True:
            errs = compile([p for p, rel in src.items() if not (p.startswith(MAIN) and rel in out) and p not in pending], outdir)
            regress = [p for p in errs if not (p.startswith(MAIN) and src[p] in cand) and p not in new]
            if regress:
                for p in regress:
                    print('REGRESSION', os.path.relpath(p, ROOT), *errs[p][:8], sep='\n  ')
                sys.exit(1)
            if not errs:
                break
            out |= {src[p] for p in errs if p.startswith(MAIN) and src[p] in cand}
            pending |= {p for p in errs if p in new}
            print('round: %d kept out, %d new files pending' % (len(out), len(pending)), flush=True)
        write_excludes(out)
        open(os.path.join(ROOT, 'build/compiled.txt'), 'w').write(''.join(
            os.path.relpath(p, ROOT) + '\n' for p in sorted(src) if not p.startswith(ROOTS[2]) and p not in pending))
        open(os.path.join(ROOT, 'build/pending.txt'), 'w').write(''.join(os.path.relpath(p, ROOT) + '\n' for p in sorted(pending)))
        print('excluded: %d (was %d); brought in: %d; new files not compiling yet (build/pending.txt): %d'
              % (len(out), len(ex), len(ex) - len(out), len(pending)))
        return
    files = [p for p, rel in src.items()
             if not (p.startswith(MAIN) and rel in ex and not any(w in p for w in a.with_))]
    errs = compile(files, outdir)
    n = 0
    for p in sorted(errs):
        if a.only and a.only not in p:
            continue
        n += len(errs[p])
        print(os.path.relpath(p, ROOT))
        for e in errs[p]:
            print('   ', e)
    print('%d files with errors (%d errors shown); %d files compiled' % (len(errs), n, len(files)))


if __name__ == '__main__':
    main()
