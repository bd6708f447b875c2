#!/usr/bin/env python3
"""Gradle-style ("highest version wins", published constraints honoured) flattening of an
AndroidX / Material dependency graph into a plain list of Maven <dependency> entries.

Why: Maven cannot resolve these graphs itself -- material's POM declares its AndroidX deps without
<type>aar</type> (Maven then looks for .jar files that do not exist) and AndroidX POMs pin siblings with
hard ranges like [2.8.7] that conflict under Maven's nearest-wins mediation.  So the pom lists every
artifact explicitly (a lock file) with transitive resolution switched off (exclusion *:*).

Only needed when the library set changes.  Usage:
    python3 tools/flatten-deps.py g:a:v [g:a:v ...] > target/flat-deps.xml
then paste the output between the FLAT-DEPS markers in pom.xml.
"""
import os, re, subprocess, sys
import xml.etree.ElementTree as ET

LOCAL = os.path.expanduser(os.environ.get("MAVEN_LOCAL_REPO", "~/.m2/repository"))


def rel(g, a, v, ext="pom"):
    return f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"


def fetch(g, a, v, ext="pom"):
    p = os.path.join(LOCAL, rel(g, a, v, ext))
    if not os.path.exists(p):  # let Maven fetch it from the configured registry
        subprocess.run(["mvn", "-q", f"-Dmaven.repo.local={LOCAL}", "dependency:get",
                        f"-Dartifact={g}:{a}:{v}:{ext}", "-Dtransitive=false"],
                       check=True, stdout=subprocess.DEVNULL)
    with open(p, "rb") as f:
        return f.read()


def vkey(v):
    out = []
    for part in re.split(r"[.\-]", v):
        if part.isdigit():
            out.append((2, int(part), ""))
        else:
            q = part.lower()
            rank = {"alpha": -3, "beta": -2, "rc": -1}
            m = re.match(r"([a-z]+)(\d*)", q)
            if m and m.group(1) in rank:
                out.append((0, rank[m.group(1)], int(m.group(2) or 0)))
            else:
                out.append((1, 0, q))
    while out and out[-1] == (2, 0, ""):
        out.pop()
    return out


def norm_version(v):
    v = v.strip()
    m = re.match(r"^[\[(]([^,\])]*)(?:,([^\])]*))?[\])]$", v)
    if m:  # range: [x] -> x ; [x,y) -> x ; (,y] -> y
        lo, hi = m.group(1).strip(), (m.group(2) or "").strip()
        return lo or hi
    return v


def strip_ns(root):
    for el in root.iter():
        if isinstance(el.tag, str) and "}" in el.tag:
            el.tag = el.tag.split("}", 1)[1]
    return root


_models = {}


def model(g, a, v):
    """(packaging, deps[(g,a,v,type,scope,optional)], mgmt{(g,a):v}) with parent props/mgmt applied."""
    key = (g, a, v)
    if key in _models:
        return _models[key]
    root = strip_ns(ET.fromstring(fetch(g, a, v)))
    props, mgmt_raw = {}, []
    parent = root.find("parent")
    if parent is not None:
        pg, pa, pv = (parent.findtext(x) for x in ("groupId", "artifactId", "version"))
        p_pack, _, p_mgmt, p_props = model(pg, pa, pv)[:4]
        props.update(p_props)
    else:
        p_mgmt = {}
    props.update({"project.version": v, "version": v, "pom.version": v, "project.groupId": g})
    for p in root.find("properties") or []:
        props[p.tag] = (p.text or "").strip()

    def sub(s):
        for _ in range(5):
            s2 = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
            if s2 == s:
                break
            s = s2
        return s

    mgmt = dict(p_mgmt)
    dm = root.find("dependencyManagement/dependencies")
    for d in dm if dm is not None else []:
        dg, da, dv = (sub(d.findtext(x) or "") for x in ("groupId", "artifactId", "version"))
        if (d.findtext("scope") or "") == "import":
            try:
                mgmt.update({k: val for k, val in model(dg, da, norm_version(dv))[2].items() if k not in mgmt})
            except Exception:
                pass
            continue
        if dv:
            mgmt[(dg, da)] = norm_version(dv)
    deps = []
    ds = root.find("dependencies")
    for d in ds if ds is not None else []:
        dg, da = sub(d.findtext("groupId") or ""), sub(d.findtext("artifactId") or "")
        dv = sub(d.findtext("version") or "") or mgmt.get((dg, da), "")
        deps.append((dg, da, norm_version(dv), d.findtext("type") or "", d.findtext("scope") or "compile",
                     (d.findtext("optional") or "false").strip() == "true"))
    packaging = root.findtext("packaging") or "jar"
    res = (packaging, deps, mgmt, props)
    _models[key] = res
    return res


# g:a pairs left out (not served at the version the graph asks for; their classes live elsewhere)
SKIP = {tuple(x.split(":")) for x in os.environ.get("FLATTEN_SKIP", "").split(",") if x}


def main(roots):
    versions, constraints, done = {}, {}, set()
    for r in roots:
        g, a, v = r.split(":")
        versions[(g, a)] = v
    pinned = set(versions)  # roots win over everything (like a Gradle 'strictly' / direct dependency)
    changed = True
    while changed:
        changed = False
        for ga, v in sorted(versions.items()):
            if (ga, v) in done:
                continue
            done.add((ga, v))
            _, deps, _, _ = model(ga[0], ga[1], v)
            root = strip_ns(ET.fromstring(fetch(ga[0], ga[1], v)))
            dm = root.find("dependencyManagement/dependencies")
            for d in dm if dm is not None else []:  # Gradle constraints published as dependencyManagement
                if (d.findtext("scope") or "") != "import" and d.findtext("version"):
                    cga = (d.findtext("groupId"), d.findtext("artifactId"))
                    cv = norm_version(d.findtext("version"))
                    if cga not in constraints or vkey(cv) > vkey(constraints[cga]):
                        constraints[cga] = cv
            for dg, da, dv, dt, scope, opt in deps:
                if scope not in ("compile", "runtime") or opt or not dv or (dg, da) in SKIP:
                    continue
                k = (dg, da)
                if k not in versions or (k not in pinned and vkey(dv) > vkey(versions[k])):
                    versions[k] = dv
                    changed = True
        for k, cv in constraints.items():
            if k in versions and k not in pinned and vkey(cv) > vkey(versions[k]):
                versions[k] = cv
                changed = True
    # order: dependencies before dependents (pom order = class-path order = aapt2 -R overlay order,
    # so a dependent library's resources override those of the libraries it builds on, as in Gradle)
    edges = {k: sorted({(dg, da) for dg, da, dv, dt, sc, opt in model(k[0], k[1], v)[1]
                        if (dg, da) in versions and sc in ("compile", "runtime") and not opt})
             for k, v in versions.items()}
    order, seen = [], set()

    def visit(k):
        if k in seen:
            return
        seen.add(k)
        for d in edges[k]:
            visit(d)
        order.append(k)

    for k in sorted(versions):
        visit(k)
    lines = []
    for (g, a) in order:
        v = versions[(g, a)]
        packaging = model(g, a, v)[0]
        if packaging == "pom":
            continue
        t = "<type>aar</type>" if packaging == "aar" else ""
        lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}"
                     f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    print("\n".join(lines))
    print(f"<!-- {len(lines)} artifacts -->", file=sys.stderr)


if __name__ == "__main__":
    main(sys.argv[1:])
