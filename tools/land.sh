#!/usr/bin/env bash
# Development helper: packs resources, brings in what compiles, and commits all but the new files that don't compile yet.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/prepare.sh 2>&1 | grep -v "libpng\|iCCP" || true
python3 tools/check.py --shrink
git add -A && git reset -q -- src/test/java
comm -23 <(git ls-files -- '*.java' | grep -v '^src/test/' | sort) <(git ls-tree -r --name-only d557aaa -- | sort) | grep -vxFf build/compiled.txt | xargs -r git rm -q --cached
git commit -qm "${1:-Bring in what compiles}" && git log --oneline | head -1
