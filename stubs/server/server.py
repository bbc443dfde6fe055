#!/usr/bin/env python3
"""Stand-in for the tracking server and its video service, for runs and tests of the app.

One process answers both URL families that the app's remote layer calls:
  tracking server: POST /wialon/ajax.html?svc=<svc> with form fields params=<json> and sid=<sid>;
                   GET|POST /avl_evts?sid=<sid>; GET|POST /gis_geocode?coords=[{"lat","lon"}]
  video service:   /v1/streams/<unit>[/<stream>[/<file>]] and /v1/files/<unit>[/<name>]
  tests only:      POST /test/message {"unit","lat","lon","speed"[,"t"]} adds a position message;
                   GET /test/polls?sid=<sid> counts the session's avl_evts calls
Every answer is computed from the data file (data.json next to this file) and from what earlier
requests changed: sessions, tokens, properties, video settings, files and clips, info messages,
executed commands, push registrations. Errors are tracking-server style: HTTP 200 with
{"error": N}, 1 = invalid session.

    python3 stubs/server/server.py --port 8089 [--data stubs/server/data.json]
"""
import argparse, calendar, fnmatch, json, math, os, secrets, sys, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

E_SESSION, E_SVC, E_INPUT, E_EXEC, E_ACCESS, E_LOGIN = 1, 2, 4, 5, 7, 8
CLASSES = {"user": 1, "avl_unit": 2, "avl_resource": 3, "avl_unit_group": 17}
ALL_FLAGS = (1 << 62) - 1
VIDEO_APP = "Video service"  # SessionService.VIDEO_SERVICE

class ApiError(Exception):
    def __init__(self, code):
        super().__init__(code)
        self.code = code

def need(cond, code=E_INPUT):
    if not cond: raise ApiError(code)

def now():
    return int(time.time())

def dist_m(a, b):  # haversine distance in metres between two messages / places with lat, lon
    p1, p2, dl = math.radians(a["lat"]), math.radians(b["lat"]), math.radians(b["lon"] - a["lon"])
    h = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return 2 * 6371000 * math.asin(math.sqrt(min(1.0, h)))

def fmt_t(t):
    return time.strftime("%Y-%m-%d %H:%M:%S", time.gmtime(t))

def fmt_d(s):
    return "%d:%02d:%02d" % (s // 3600, s % 3600 // 60, s % 60)

class State:
    """The loaded data plus everything requests change. All times in the data file are seconds
    relative to time_base ("today" = 00:00 UTC of the day the server starts)."""

    def __init__(self, data, data_dir):
        tb = data.get("time_base", "today")
        self.base = calendar.timegm(time.gmtime()[:3] + (0, 0, 0)) if tb == "today" else int(tb)
        self.dir, self.server, self.video = data_dir, data.get("server", {}), data.get("video", {})
        self.items, self.tokens, self.sessions, self.streams = {}, {}, {}, {}
        for kind, key in (("user", "users"), ("avl_unit", "units"), ("avl_unit_group", "groups"),
                          ("avl_resource", "resources")):
            for it in data.get(key, []):
                self.items[it["id"]] = dict(it, _type=kind, prp=dict(it.get("prp", {})))
        for u in self.of_type("user"):
            for tok in [{"h": u["token"], "app": "login"}] + u.get("tokens", []):
                self.tokens[tok["h"]] = dict(tok, user=u["id"], ct=self.base)
        for unit in self.of_type("avl_unit"):
            unit["msgs"] = sorted((self.msg(m, self.base) for m in unit.get("messages", [])), key=lambda m: m["t"])
            unit["files"] = [self.file(unit, f, self.base) for f in unit.get("files", [])]
        self.hw_types, self.addresses = data.get("hw_types", []), data.get("addresses", [])
        self.type_library = data.get("type_library")
        self.user_msgs = [dict(m, t=self.base + m["t"], r=m.get("r", 0)) for m in data.get("user_messages", [])]
        self.mapps, self.mapp_seq = {}, 0  # push registrations: user id -> {"<id>": {id, appName, appId, device, token}}

    def of_type(self, kind):
        return [i for i in self.items.values() if i["_type"] == kind]

    @staticmethod
    def msg(m, base=0):
        p = dict(m.get("p", {}))
        p.setdefault("ign", 1 if m.get("speed", 0) > 0 else 0)
        return {"t": base + int(m["t"]), "lat": float(m["lat"]), "lon": float(m["lon"]), "speed": m.get("speed", 0),
                "course": m.get("course", 0), "alt": m.get("alt", 0), "sats": m.get("sats", 12), "p": p}

    @staticmethod
    def file(unit, f, base=0):
        st = base + f["t"]
        tag = {"start_time": st, "type": f.get("type", "none"), "event_time": st + f.get("event", 0),
               "duration": f["duration"], "manual": f.get("manual", 0), "cha_n": f["cha_n"],
               "dur": f["duration"], "size": f.get("size", f["duration"] * 62500), "starred": f.get("starred", 0)}
        return {"name": f.get("name") or "%d_%d_%d.mp4" % (unit["id"], f["cha_n"], st), "cha_n": f["cha_n"],
                "start": st, "end": st + f["duration"], "src": f.get("src"), "tags": [tag], "deleted": False}

    def visible_msgs(self, unit, t_from=0, t_to=None):  # a message exists once its time has come
        t_to = now() if t_to is None else min(now(), t_to)
        return [m for m in unit.get("msgs", []) if t_from <= m["t"] <= t_to]

    def can_see(self, user, item_id):
        it = self.items.get(item_id)
        if it is None or it["_type"] == "user": return item_id == user["id"]
        key = {"avl_unit": "units", "avl_unit_group": "groups", "avl_resource": "resources"}[it["_type"]]
        return key not in user or item_id in user[key]

    def item(self, sess, item_id, kind):
        it = self.items.get(item_id)
        need(it is not None and it["_type"] == kind)
        need(self.can_see(sess["user"], item_id), E_ACCESS)
        return it

    def emit(self, item_id, etype, d):  # queue an avl_evts event for every session that sees the item
        for s in self.sessions.values():
            if self.can_see(s["user"], item_id): s["queue"].append({"i": item_id, "t": etype, "d": d})

    @staticmethod
    def wire_msg(m):
        return {"t": m["t"], "f": 1, "tp": "ud", "i": 0, "lc": 0, "p": m["p"],
                "pos": {"y": m["lat"], "x": m["lon"], "z": m["alt"], "s": m["speed"], "c": m["course"], "sc": m["sats"]}}

    def render(self, it, flags):  # item JSON as parseItem reads it, fields chosen by data flags
        o, kind = {}, it["_type"]
        if flags & 1:
            o.update(id=it["id"], nm=it["nm"], cls=CLASSES[kind], mu=it.get("mu", 0), uacl=it.get("uacl", -1))
            if kind == "avl_unit_group": o["u"] = it.get("u", [])
        if flags & 2: o["prp"] = dict(it["prp"])
        if flags & 4: o["bact"] = it.get("bact", 0)
        if kind == "avl_resource":
            if flags & 0x2000: o["rep"] = {str(r["id"]): r for r in it.get("reports", [])}
            if flags & 0x400: o["unf"] = {str(n["id"]): n for n in it.get("notifications", [])}
        if kind == "user" and flags & 0x100:  # INFERRED flag; login sends all, parseMobileApps reads "mapps"
            o["mapps"] = {k: dict(a) for k, a in self.mapps.get(it["id"], {}).items()}
        if kind != "avl_unit": return o
        msgs = self.visible_msgs(it)
        last = msgs[-1] if msgs else None
        if flags & 0x100:
            o.update(uid=it.get("uid", ""), hw=it.get("hw", 0), ph=it.get("ph", ""), ph2=it.get("ph2", ""))
            if it.get("cameras"):  # INFERRED shape of "vp": mask of enabled camera channels
                o["vp"] = {"flags": sum(1 << i for i, c in enumerate(it["cameras"]) if c.get("flags", 0) & 1)}
        if flags & 0x400: o.update(pos=last and self.wire_msg(last)["pos"], lmsg=last and self.wire_msg(last))
        if flags & 0x1000: o["sens"] = it.get("sens", {})
        if flags & 0x2000: o.update(cnm=int(self.mileage(msgs) / 1000), cneh=0, cnkb=0)
        if flags & 0x100000 and last:
            o["prms"] = {k: {"v": v, "ct": last["t"], "at": last["t"]} for k, v in last["p"].items()}
        if flags & 0x200000: o["netconn"] = int(bool(last) and now() - last["t"] < 900)
        return o

    @staticmethod
    def mileage(msgs):
        return sum(dist_m(a, b) for a, b in zip(msgs, msgs[1:]))

    @staticmethod
    def runs(msgs, moving):
        """(first, last) index pairs of trips (moving) or stays; a trip also takes the message
        before it (departure) and after it (arrival)."""
        out, start = [], None
        for i, m in enumerate(msgs + [None]):
            on = m is not None and (m["speed"] > 0) == moving
            if on and start is None:
                start = i
            elif not on and start is not None:
                out.append((max(start - 1, 0), min(i, len(msgs) - 1)) if moving else (start, i - 1))
                start = None
        return out

    def trips(self, msgs):
        res = []
        for a, b in self.runs(msgs, True):
            s = msgs[a:b + 1]
            res.append({"from": {"t": s[0]["t"], "y": s[0]["lat"], "x": s[0]["lon"]},
                        "to": {"t": s[-1]["t"], "y": s[-1]["lat"], "x": s[-1]["lon"]}, "m": int(self.mileage(s)),
                        "max_speed": max(m["speed"] for m in s), "avg_speed": sum(m["speed"] for m in s) // len(s)})
        return res

    def sensor_values(self, unit, t_to=None):  # the shape parseEventsResponse reads
        msgs, out = self.visible_msgs(unit, 0, t_to), {"ignition": {}, "sensors": {}, "lls": {}}
        for sid, s in unit.get("sens", {}).items():
            vals = [m["p"][s["p"]] for m in msgs if s["p"] in m["p"]]
            val = vals[-1] if vals else -348201.3876
            sec = {"engine operation": "ignition", "fuel level": "lls"}.get(s.get("t"), "sensors")
            if sec == "ignition":
                out[sec][sid] = {"value": val, "format": {"value": {1: "On", 0: "Off"}.get(val, "N/A")}}
            else:
                out[sec][sid] = {"value": val, "text_value": "%s %s" % (val, s.get("m", "")) if vals else "N/A"}
        return out

    def geocode(self, lat, lon):  # the nearest known address
        if not self.addresses: return ""
        d, a = min((dist_m({"lat": lat, "lon": lon}, a), a["text"]) for a in self.addresses)
        return a if d < 200 else "%.1f km from %s" % (d / 1000, a)

    def timeline(self, unit, ch, t_from, t_to):  # the "video_timeline" property string
        segs = []  # recorded time on the channel within the interval; adjoining files merge
        for a, b in sorted((max(f["start"], t_from), min(f["end"], t_to)) for f in unit["files"]
                           if not f["deleted"] and f["cha_n"] == ch and f["start"] < t_to and f["end"] > t_from):
            segs[-1:] = [(segs[-1][0], max(b, segs[-1][1]))] if segs and a <= segs[-1][1] else segs[-1:] + [(a, b)]
        return json.dumps({"update_time": now(), "start_time": t_from, "end_time": t_to, "cha_ns": [ch],
                           "timelines": {str(ch): [{"start_time": a, "end_time": b} for a, b in segs]}})

# ---------------------------------------------------------------- ajax.html services
SVC = {}

def svc(*names, auth=True):
    def deco(fn):
        for n in names:
            SVC[n] = (fn, auth)
        return fn
    return deco

def call(st, name, p, sid, host):
    fn, auth = SVC.get(name.lstrip("/"), (None, False))  # some callers send "/events/load" etc.
    if fn is None: return {"error": E_SVC}
    sess = st.sessions.get(sid)
    if auth and sess is None: return {"error": E_SESSION}
    try:
        return fn(st, sess, p if isinstance(p, (dict, list)) else {}, host)
    except ApiError as e:
        return {"error": e.code}
    except (KeyError, TypeError, ValueError, AttributeError, IndexError):
        return {"error": E_INPUT}

def login(st, user, host):
    sid = secrets.token_hex(16)
    st.sessions[sid] = {"sid": sid, "user": user, "items": {}, "queue": [], "last_tm": now(), "report": None}
    base = "http://" + host
    return {"eid": sid, "au": user["nm"], "tm": now(), "base_url": base, "gis_geocode": base, "gis_render": base,
            "wsdk_version": st.server.get("wsdk_version", "1.0"), "local_version": st.server.get("local_version", ""),
            "user": st.render(user, ALL_FLAGS), "classes": CLASSES,
            "features": st.server.get("features", {"unlim": 1, "svcs": {}})}

@svc("token/login", auth=False)
def token_login(st, sess, p, host):
    tok = st.tokens.get(p.get("token", ""))
    need(tok is not None, E_LOGIN)
    return login(st, st.items[tok["user"]], host)

@svc("core/use_auth_hash", auth=False)
def use_auth_hash(st, sess, p, host):
    user = next((u for u in st.of_type("user") if p.get("authHash") and u.get("auth_hash") == p["authHash"]), None)
    need(user is not None, E_LOGIN)
    return login(st, user, host)

@svc("core/logout")
def logout(st, sess, p, host):
    del st.sessions[sess["sid"]]
    return {"error": 0}

@svc("token/update")
def token_update(st, sess, p, host):
    uid = sess["user"]["id"]
    if p["callMode"] == "delete":
        need(st.tokens.get(p.get("h"), {}).get("user") == uid)
        del st.tokens[p["h"]]
        return {}
    need(p["callMode"] == "create")
    need(all(st.can_see(sess["user"], i) for i in p.get("items", [])), E_ACCESS)
    tok = {"h": secrets.token_hex(36), "app": p.get("app", ""), "at": p.get("at", 0), "dur": p.get("dur", 0),
           "fl": p.get("fl", 0), "p": p.get("p", "{}"), "items": p.get("items", []), "ct": now()}
    st.tokens[tok["h"]] = dict(tok, user=uid)
    return tok

@svc("token/list")
def token_list(st, sess, p, host):
    return [{k: v for k, v in t.items() if k != "user"} for t in st.tokens.values()
            if t["user"] == sess["user"]["id"] and t["app"] != "login" and p.get("app", t["app"]) == t["app"]]

# ---------------------------------------------------------------- items
def prop_values(it, prop):
    if prop in ("sys_name", "sys_id"): return [it["nm"] if prop == "sys_name" else str(it["id"])]
    if prop in ("reporttemplates", "notifications"):
        return [r["n"] for r in it.get("reports" if prop == "reporttemplates" else "notifications", [])]
    v = it["prp"].get(prop, it.get(prop))  # e.g. "whvm" marks units with a video module
    return [] if v in (None, "") else [str(v)]

@svc("core/search_items")
def search_items(st, sess, p, host):
    spec, flags = p["spec"], int(p["flags"])
    prop, mask = spec.get("propName", "sys_name"), spec.get("propValueMask", "*").lower()
    found = [it for it in st.of_type(spec["itemsType"]) if st.can_see(sess["user"], it["id"])]
    found = [it for it in found if (mask == "!null" and prop_values(it, prop))
             or any(fnmatch.fnmatch(v.lower(), mask) for v in prop_values(it, prop))]
    found.sort(key=lambda i: (i["nm"].lower() if spec.get("sortType") else "", i["id"]))
    lo, hi = int(p.get("from", 0)), int(p.get("to", 0))
    page = found[lo:hi + 1] if hi else found[lo:]
    if prop in ("reporttemplates", "notifications"):  # what was searched for is always returned
        flags |= 0x2000 if prop == "reporttemplates" else 0x400
    for it in page:
        sess["items"][it["id"]] = flags
    return {"searchSpec": spec, "dataFlags": flags, "totalItemsCount": len(found), "indexFrom": lo,
            "indexTo": lo + max(len(page) - 1, 0), "items": [st.render(i, flags) for i in page]}

@svc("core/update_data_flags")
def update_data_flags(st, sess, p, host):
    out = []  # one entry per id, in the order of "data"; ids the user can't see come back empty
    for line in filter(None, p.get("spec", [])):
        data, kind, mode, fl = line["data"], line.get("type", "col"), int(line.get("mode", 0)), int(line["flags"])
        ids = ([i["id"] for i in st.of_type(data) if st.can_see(sess["user"], i["id"])] if kind == "type"
               else [data] if kind == "id" else list(data))
        for i in ids:
            old = sess["items"].get(i, 0) if st.can_see(sess["user"], i) else None
            new = 0 if old is None else fl if mode == 0 else old | fl if mode == 1 else old & ~fl
            sess["items"].pop(i, None)
            if new: sess["items"][i] = new
            out.append({"i": i, "d": st.render(st.items[i], new) if new else None, "f": new})
    return out

@svc("item/update_custom_property")
def update_custom_property(st, sess, p, host):
    it = st.items.get(p["itemId"])
    need(it is not None and st.can_see(sess["user"], it["id"]), E_ACCESS)
    name, value = p["name"], str(p.get("value", ""))
    it["prp"][name] = value
    if not value: del it["prp"][name]
    st.emit(it["id"], "u", {"prp": {name: value}})
    return {"n": name, "v": value}

@svc("file/type_library")
def type_library(st, sess, p, host):
    need(st.type_library is not None, 2)  # ItemService reads code 2 as "no library"
    return {"items": [st.type_library]}

@svc("core/get_hw_types")
def get_hw_types(st, sess, p, host):
    ids = p.get("filterValue", []) if p.get("filterType") == "id" else None
    return [h for h in st.hw_types if ids is None or h["id"] in ids]

@svc("messages/load_interval", "messages/get_packed_messages")  # INFERRED: packed = same query
def load_interval(st, sess, p, host):
    unit = st.item(sess, p["itemId"], "avl_unit")
    fl, mask = int(p.get("flags", 0)), int(p.get("flagsMask", 0))
    msgs = [st.wire_msg(m) for m in st.visible_msgs(unit, int(p["timeFrom"]), int(p["timeTo"]))]
    msgs = [m for m in msgs if m["f"] & mask == fl & mask]
    return {"count": len(msgs), "messages": msgs[:int(p.get("loadCount", len(msgs)))]}

@svc("events/update_units")
def events_update_units(st, sess, p, host):
    for u in p.get("units", []):
        uid = u["id"] if isinstance(u, dict) else u
        if p["mode"] == "remove":
            sess["items"].pop(uid, None)
        elif st.can_see(sess["user"], uid):
            sess["items"].setdefault(uid, 1)
    return {}

@svc("events/check_updates")
def check_updates(st, sess, p, host):
    out = {}
    for uid in sess["items"]:
        unit = st.items[uid]
        msgs = st.visible_msgs(unit, now() - 86400) if unit["_type"] == "avl_unit" else []
        if msgs:
            trips = st.trips(msgs)
            out[str(uid)] = ([{"trips": dict(trips[-1], type=int(msgs[-1]["speed"] > 0))}] if trips else []) \
                + [{"ignition": st.sensor_values(unit)["ignition"]}]
    return out

@svc("events/load", "unit/get_events")
def unit_events(st, sess, p, host):
    unit = st.item(sess, p["itemId"], "avl_unit")
    t_to = int(p.get("timeTo", now()))
    out = st.sensor_values(unit, t_to)
    out["trips"] = st.trips(st.visible_msgs(unit, int(p.get("timeFrom", t_to - 86400)), t_to))
    return out

# ---------------------------------------------------------------- video settings and commands
@svc("unit/get_video_settings")
def get_video_settings(st, sess, p, host):
    return {"settings": st.item(sess, p["itemId"], "avl_unit").get("cameras", [])}

@svc("unit/update_video_settings")
def update_video_settings(st, sess, p, host):
    unit = st.item(sess, p["itemId"], "avl_unit")
    need(isinstance(p["settings"], list) and all(isinstance(c, dict) for c in p["settings"]))
    unit["cameras"] = p["settings"]
    return {}

@svc("core/get_hw_cmds")
def get_hw_cmds(st, sess, p, host):
    cmds = st.item(sess, p["unitId"], "avl_unit").get("video_commands", {})
    if p.get("template"):  # INFERRED template list: its parser is missing
        return [{"n": n, "c": n, "l": link, "p": "", "a": 1} for link, ns in cmds.items() for n in ns]
    return cmds

def cmd_interval(param):  # INFERRED: the playback command's param is not visible; accept common keys
    j = json.loads(param) if param.strip().startswith("{") else {}
    pick = lambda *ks: next((j[k] for k in ks if k in j), None)
    t_to = int(pick("timeTo", "time_to", "to", "end_time") or now())
    return int(pick("timeFrom", "time_from", "from", "start_time") or t_to - 86400), t_to, pick("cha_n", "channel", "camId")

@svc("unit/exec_cmd", "unit/send_cmd")
def exec_cmd(st, sess, p, host):
    unit = st.item(sess, p["itemId"], "avl_unit")
    name = p["commandName"]
    need(any(name in ns for ns in unit.get("video_commands", {}).values()) or name in unit.get("commands", []))
    unit.setdefault("executed", []).append({"t": now(), "n": name, "p": p.get("param", ""), "by": sess["user"]["id"]})
    if name in ("_video_timeline", "_video_playback"):  # the answer arrives later, through avl_evts
        t_from, t_to, ch = cmd_interval(p.get("param", ""))
        chans = [c["channel"] for c in unit.get("cameras", []) if c.get("channel") is not None]
        unit["prp"]["video_timeline"] = st.timeline(unit, int(ch) if ch is not None else (chans or [1])[0], t_from, t_to)
        st.emit(unit["id"], "u", {"prp": {"video_timeline": unit["prp"]["video_timeline"]}})
    return {}

# ---------------------------------------------------------------- reports
@svc("report/get_report_data")
def get_report_data(st, sess, p, host):
    col = p.get("col")
    return [r for r in st.item(sess, p["itemId"], "avl_resource").get("reports", []) if not col or r["id"] in col]

@svc("unit/get_report_settings")
def get_report_settings(st, sess, p, host):
    return st.item(sess, p["itemId"], "avl_unit").get("report_settings", {})

def report_table(st, kind, msgs):  # header and rows of one table, computed from the messages
    loc = lambda m: st.geocode(m["lat"], m["lon"])
    if kind == "unit_trips":
        header, rows = ["No", "Beginning", "From", "End", "To", "Duration", "Mileage, km", "Max speed"], []
        for a, b in st.runs(msgs, True):
            s = msgs[a:b + 1]
            rows.append((s[0]["t"], s[-1]["t"], [fmt_t(s[0]["t"]), loc(s[0]), fmt_t(s[-1]["t"]), loc(s[-1]),
                         fmt_d(s[-1]["t"] - s[0]["t"]), "%.2f" % (st.mileage(s) / 1000), max(m["speed"] for m in s)]))
    elif kind == "unit_stays":
        header = ["No", "Beginning", "End", "Duration", "Location"]
        rows = [(msgs[a]["t"], msgs[b]["t"], [fmt_t(msgs[a]["t"]), fmt_t(msgs[b]["t"]),
                 fmt_d(msgs[b]["t"] - msgs[a]["t"]), loc(msgs[a])]) for a, b in st.runs(msgs, False)]
    else:
        header = ["No", "Time", "Latitude", "Longitude", "Speed"]
        rows = [(m["t"], m["t"], [fmt_t(m["t"]), m["lat"], m["lon"], m["speed"]]) for m in msgs]
    return header, [{"n": i, "i1": 0, "i2": 0, "t1": t1, "t2": t2, "d": 0, "c": [str(i + 1)] + [str(c) for c in cells]}
                    for i, (t1, t2, cells) in enumerate(rows)]

@svc("report/exec_report")
def exec_report(st, sess, p, host):
    res = st.item(sess, p["reportResourceId"], "avl_resource")
    tpl = p.get("reportTemplate") or next((r for r in res.get("reports", []) if r["id"] == p["reportTemplateId"]), None)
    need(tpl is not None)
    unit, iv = st.item(sess, p["reportObjectId"], "avl_unit"), p["interval"]
    msgs = st.visible_msgs(unit, int(iv["from"]), int(iv["to"]))
    tables, rows, stats = [], [], []
    if msgs:  # no messages in the interval: every array empty, which the app reads as "no data"
        trips = st.trips(msgs)
        stats = [["Report", tpl["n"]], ["Unit", unit["nm"]], ["Interval beginning", fmt_t(int(iv["from"]))],
                 ["Interval end", fmt_t(int(iv["to"]))], ["Messages", str(len(msgs))], ["Trips", str(len(trips))],
                 ["Mileage in trips, km", "%.2f" % (sum(t["m"] for t in trips) / 1000)],
                 ["Max speed, km/h", str(max(m["speed"] for m in msgs))]]
        for t in tpl.get("tbl", []):
            header, r = report_table(st, t["n"], msgs)
            if r:
                tables.append({"name": t["n"], "label": t.get("l", t["n"]), "grouping": {}, "flags": 0, "rows": len(r),
                               "level": 1, "columns": len(header), "header": header,
                               "header_type": [""] * len(header), "total": [], "total_raw": []})
                rows.append(r)
    sess["report"] = {"tables": tables, "rows": rows, "stats": stats, "name": tpl["n"]}
    return {"reportResult": {"msgsRendered": len(msgs), "stats": stats, "tables": tables, "attachments": []}}

@svc("report/cleanup_result")
def cleanup_result(st, sess, p, host):
    sess["report"] = None
    return {"error": 0}

def pdf(lines):  # a one-page PDF with the lines in Helvetica
    esc = lambda s: s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
    text = ("BT /F1 9 Tf 36 806 Td 11 TL " + " ".join("(%s) '" % esc(l) for l in lines[:70]) + " ET").encode("latin-1", "replace")
    objs = [b"<</Type/Catalog/Pages 2 0 R>>", b"<</Type/Pages/Kids[3 0 R]/Count 1>>",
            b"<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Resources<</Font<</F1 4 0 R>>>>/Contents 5 0 R>>",
            b"<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>", b"<</Length %d>>stream\n%s\nendstream" % (len(text), text)]
    out, offs = b"%PDF-1.4\n", []
    for i, o in enumerate(objs, 1):
        offs.append(len(out))
        out += b"%d 0 obj\n%s\nendobj\n" % (i, o)
    xref = b"xref\n0 %d\n0000000000 65535 f \n" % (len(objs) + 1) + b"".join(b"%010d 00000 n \n" % o for o in offs)
    return out + xref + b"trailer<</Size %d/Root 1 0 R>>\nstartxref\n%d\n%%%%EOF\n" % (len(objs) + 1, len(out))

def export_result(st, sid):  # report/export_result answers with the file's bytes, not JSON
    sess = st.sessions.get(sid)
    if sess is None or not (sess["report"] or {}).get("stats"):
        return {"error": E_SESSION if sess is None else E_EXEC}
    rep = sess["report"]
    lines = [rep["name"], ""] + ["%s: %s" % tuple(s) for s in rep["stats"]]
    for t, rows in zip(rep["tables"], rep["rows"]):
        lines += ["", t["label"], " | ".join(t["header"])] + [" | ".join(r["c"]) for r in rows]
    return "application/pdf", pdf(lines)

# ---------------------------------------------------------------- info (user) messages, svc names INFERRED
def user_msg(m):  # the message object parseMessagesProperty reads, plus "s" (sender) and "r" (read)
    return {"id": m["id"], "h": m["h"], "d": json.dumps({"body": m["body"]}), "t": m["t"], "s": m.get("s", ""), "r": m["r"]}

@svc("user/get_user_notifications")
def get_user_notifications(st, sess, p, host):
    need(p.get("itemId", sess["user"]["id"]) == sess["user"]["id"], E_ACCESS)
    return [user_msg(m) for m in st.user_msgs if m["user"] == sess["user"]["id"] and m["t"] <= now()]

@svc("user/update_user_notification")
def update_user_notification(st, sess, p, host):
    uid, mode = sess["user"]["id"], p["callMode"]
    need(p.get("itemId", uid) == uid, E_ACCESS)
    if mode == "create":
        m = {"id": max([m["id"] for m in st.user_msgs] + [0]) + 1, "user": uid, "h": p.get("h", ""), "t": now(),
             "body": json.loads(p.get("d") or "{}").get("body", ""), "s": p.get("s", ""), "r": 0}
        st.user_msgs.append(m)
        st.emit(uid, "u", {"umsg": [m["id"], user_msg(m)]})  # [lastId, message] as parseMessagesProperty reads
        return user_msg(m)
    m = next((m for m in st.user_msgs if m["user"] == uid and m["id"] == p["id"]), None)
    need(m is not None and mode == "delete")
    st.user_msgs.remove(m)
    st.emit(uid, "u", {"umsg": [m["id"], None]})  # [lastId, null] = removed
    return {}

# ---------------------------------------------------------------- account, notification messages, push registrations
@svc("account/get_account_data")
def get_account_data(st, sess, p, host):  # only what ExpirationService reads; 0 = never expires
    exp = sess["user"].get("expires", 0)
    return {"dactivation": st.base + exp if exp else 0}

def fired(st, unit, n):  # messages that trigger notification n: the speed rises above its max_speed
    msgs, lim = st.visible_msgs(unit), n.get("max_speed")
    if lim is None or n.get("td"): return []  # td != 0: deactivated
    return [b for a, b in zip([None] + msgs, msgs) if b["speed"] > lim and (a is None or a["speed"] <= lim)]

@svc("user/get_notification_messages")
def get_notification_messages(st, sess, p, host):  # what resource notifications sent about units the user sees
    user, t_from, out = sess["user"], int(p.get("timeFrom", 0)), []
    need(p.get("itemId", user["id"]) == user["id"], E_ACCESS)
    for res in st.of_type("avl_resource"):
        for n in res.get("notifications", []):
            for unit in (st.items[i] for i in n.get("un", []) if i in st.items and st.can_see(user, i)):
                for m in (m for m in fired(st, unit, n) if m["t"] >= t_from):
                    text = n.get("txt", "")
                    for k, v in (("%UNIT%", unit["nm"]), ("%SPEED%", "%d km/h" % m["speed"]), ("%POS_TIME%", fmt_t(m["t"]))):
                        text = text.replace(k, v)
                    out.append({"unitId": unit["id"], "text": text, "name": n["n"], "time": m["t"], "lat": m["lat"], "lon": m["lon"]})
    return sorted(out, key=lambda x: (x["time"], x["unitId"]))  # oldest first

@svc("user/update_mobile_app")
def update_mobile_app(st, sess, p, host):  # the registrations come back as the user's "mapps"
    uid, mode = sess["user"]["id"], p["callMode"]
    need(p.get("itemId", uid) == uid, E_ACCESS)
    apps = st.mapps.setdefault(uid, {})
    if mode == "create":
        need(p.get("token"))
        for k in [k for k, a in apps.items() if a["token"] == p["token"]]: del apps[k]  # one registration per token
        st.mapp_seq += 1
        i, apps[str(st.mapp_seq)] = st.mapp_seq, {"id": st.mapp_seq, "appName": "", "appId": "", "device": "", "token": ""}
    else:
        i = int(p["id"])
        need(mode in ("update", "delete") and str(i) in apps)
    if mode == "delete":
        del apps[str(i)]
        return {}
    apps[str(i)].update({k: str(p[k]) for k in ("appName", "appId", "device", "token") if k in p})
    return {"id": i}

# ---------------------------------------------------------------- batch and events
@svc("core/batch")
def batch(st, sess, p, host):
    calls = p.get("params", []) if isinstance(p, dict) else p
    return [call(st, c["svc"], c.get("params", {}), sess["sid"], host) for c in calls]

def avl_evts(st, sid):
    sess = st.sessions.get(sid)
    if sess is None: return {"error": E_SESSION}
    t, last = now(), sess["last_tm"]
    for uid in list(sess["items"]):  # messages whose time came since the last poll, for units in the session
        for m in st.items[uid].get("msgs", []):
            if last < m["t"] <= t and not m.get("pushed"):
                sess["queue"] += [{"i": uid, "t": "m", "d": st.wire_msg(m)},
                                  {"i": uid, "t": "u", "d": {"pos": st.wire_msg(m)["pos"], "lmsg": st.wire_msg(m)}}]
    events, sess["queue"], sess["last_tm"] = sess["queue"], [], t
    sess["polls"] = sess.get("polls", 0) + 1
    return {"tm": t, "events": events}

def add_message(st, p):  # test hook: a new position message now; its events follow from it
    unit = st.items.get(int(p["unit"]))
    need(unit is not None and unit["_type"] == "avl_unit")
    m = dict(st.msg(dict(p, t=int(p.get("t", now())))), pushed=True)
    unit["msgs"] = sorted(unit["msgs"] + [m], key=lambda x: x["t"])
    st.emit(unit["id"], "m", st.wire_msg(m))
    st.emit(unit["id"], "u", {"pos": st.wire_msg(m)["pos"], "lmsg": st.wire_msg(m)})
    return st.wire_msg(m)

# ---------------------------------------------------------------- video service
def local_media(st, src, ctype):  # a media file named in the data: local path, or a redirect to a URL
    if src and "://" in src: return 302, ("redirect", src)
    path = src and os.path.join(st.dir, src)
    if path and os.path.isfile(path):
        with open(path, "rb") as fh:
            return 200, (ctype, fh.read())
    return 404, {"error": "no media for this file"}

def hls(s):
    seg = 2
    if s["time"] == "live":
        first, count, end = int(time.time() - s["created"]) // seg, 3, ""
    else:
        first, count, end = 0, max(1, (s["end"] - s["time"]) // seg), "#EXT-X-ENDLIST\n"
    lines = ["#EXTM3U", "#EXT-X-VERSION:3", "#EXT-X-TARGETDURATION:%d" % seg, "#EXT-X-MEDIA-SEQUENCE:%d" % first]
    for n in range(first, first + count):
        lines += ["#EXTINF:%d.0," % seg, "seg%d.ts" % n]
    return "\n".join(lines) + "\n" + end

def video(st, method, kind, rest, q, body, token, host):
    """Answers (status, JSON | (content type, bytes) | ("redirect", url))."""
    unit = st.items.get(int(rest[0]))
    if kind not in ("streams", "files") or unit is None or unit["_type"] != "avl_unit":
        return 404, {"error": "unknown unit"}
    live_files = [f for f in unit["files"] if not f["deleted"]]
    by_name = {f["name"]: f for f in live_files}
    if kind == "streams" and len(rest) == 3:  # manifest and segments: public, as players send no headers
        s = st.streams.get(rest[1])
        if s is None or s["unit"] != unit["id"]: return 404, {"error": "unknown stream"}
        if rest[2] == "redirect_me":
            return 302, ("redirect", "http://%s/v1/streams/%d/%s/index.m3u8" % (host, unit["id"], s["id"]))
        if rest[2] == "index.m3u8": return 200, ("application/vnd.apple.mpegurl", hls(s).encode())
        return local_media(st, st.video.get("sample_segment"), "video/mp2t")
    if kind == "files" and len(rest) == 2 and method == "GET":  # a recorded file's own url, public too
        f = by_name.get(rest[1])
        return local_media(st, f["src"], "video/mp4") if f else (404, {"error": "unknown file"})
    tok = st.tokens.get(token or "")
    if not tok or tok["app"] != VIDEO_APP: return 401, {"error": "invalid token"}
    if not st.can_see(st.items[tok["user"]], unit["id"]): return 403, {"error": "access denied"}
    chans = {c.get("channel") for c in unit.get("cameras", [])} | {f["cha_n"] for f in unit["files"]}  # device channels
    url = lambda f: "http://%s/v1/files/%d/%s" % (host, unit["id"], f["name"])
    if kind == "streams" and len(rest) == 1 and method == "POST":  # ask the device for a stream
        ch, tm = int(q.get("cha_n", -1)), q.get("time", "live")
        f = None
        if tm != "live":
            tm = int(float(tm))
            # a time between recordings plays from the next one, as the app's timeline jumps the gap
            f = min((f for f in live_files if f["cha_n"] == ch and tm < f["end"]), key=lambda f: f["start"], default=None)
            tm = max(tm, f["start"]) if f else tm
        if ch not in chans or tm != "live" and f is None:
            return 404, {"error": "unknown channel" if ch not in chans else "no recording at this time"}
        sid, mask = secrets.token_hex(8), int(unit["prp"].get("video_channel_mask", 0))
        # the device streams only the channels in its video_channel_mask; on any other it never answers
        st.streams[sid] = {"id": sid, "unit": unit["id"], "cha_n": ch, "time": tm, "end": f and f["end"], "created": time.time(),
                           "ready": time.time() + float(st.video.get("stream_delay", 1)) if ch > 0 and mask >> (ch - 1) & 1 else math.inf}
        return 200, {"streams": [{"stream_id": sid, "cha_n": ch, "time": tm}]}
    if kind == "streams" and len(rest) == 2 and method == "GET":  # "" until the device has answered
        s = st.streams.get(rest[1])
        if s is None or s["unit"] != unit["id"]: return 200, {"streams": []}
        link = "" if time.time() < s["ready"] else "index.m3u8" if s["time"] == "live" else "redirect_me"
        return 200, {"streams": [{"stream_id": s["id"], "cha_n": s["cha_n"], "stream_link": link}]}
    if kind == "files" and len(rest) == 1 and method == "GET":  # files overlapping the interval, by UTC day
        t_from, t_to, days = int(q["time_from"]), int(q["time_to"]), {}
        for f in sorted(live_files, key=lambda f: f["start"]):
            if f["start"] < t_to and f["end"] > t_from:
                days.setdefault(time.strftime("%Y-%m-%d", time.gmtime(f["start"])), []).append({"url": url(f), "tags": f["tags"]})
        return 200, {"files": days}
    if kind == "files" and len(rest) == 1 and method == "POST":  # save a clip; it joins the unit's files
        ch, start, dur = int(q["cha_n"]), int(float(q["time"])), int(q["duration"])
        if ch not in chans: return 404, {"error": "unknown channel"}
        tag = (json.loads(body or b"{}") or {}).get("tags", [{}])[0]
        f = st.file(unit, {"t": start, "cha_n": ch, "duration": dur, "manual": tag.get("manual", 1),
                           "type": tag.get("type", "none"), "event": int(float(tag.get("event_time", start))) - start,
                           "name": "%d_%d_%d_clip%d.mp4" % (unit["id"], ch, start, len(unit["files"]))})
        f["src"] = next((o["src"] for o in live_files if o["cha_n"] == ch and o["start"] <= start < o["end"]), None)
        unit["files"].append(f)
        return 200, {"files": [{"url": url(f), "tags": f["tags"]}]}
    if kind == "files" and len(rest) == 2 and method == "DELETE":
        if rest[1] not in by_name: return 404, {"error": "unknown file"}
        by_name[rest[1]]["deleted"] = True
        return 200, {}
    return 404, {"error": "unknown path"}

# ---------------------------------------------------------------- HTTP
class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"  # keep-alive, as the app's HTTP client expects
    st, lock = None, threading.Lock()

    def do_GET(self):
        self.route(self.command)

    do_POST = do_DELETE = do_GET

    def reply(self, status, obj):
        headers = {}
        if isinstance(obj, tuple) and obj[0] == "redirect":
            ctype, data, headers = "text/plain", b"", {"Location": obj[1]}
        elif isinstance(obj, tuple):
            ctype, data = obj
        else:
            ctype, data = "application/json", json.dumps(obj).encode()
        self.send_response(status)
        for k, v in dict(headers, **{"Content-Type": ctype, "Content-Length": str(len(data))}).items():
            self.send_header(k, v)
        self.end_headers()
        self.wfile.write(data)

    def route(self, method):
        u = urlsplit(self.path)
        q = {k: v[0] for k, v in parse_qs(u.query, keep_blank_values=True).items()}
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        f = dict(q)  # form fields win over the query (the logout call sends params in the query)
        if "form-urlencoded" in (self.headers.get("Content-Type") or ""):
            f.update({k: v[0] for k, v in parse_qs(body.decode(), keep_blank_values=True).items()})
        st, host, parts = self.st, self.headers.get("Host", "127.0.0.1"), [x for x in u.path.split("/") if x]
        try:
            with self.lock:
                if u.path == "/wialon/ajax.html":
                    try:
                        p = json.loads(f.get("params") or "{}")
                    except ValueError:
                        return self.reply(200, {"error": E_INPUT})
                    if f.get("svc") == "report/export_result":
                        return self.reply(200, export_result(st, f.get("sid", "")))
                    return self.reply(200, call(st, f.get("svc", ""), p, f.get("sid", ""), host))
                if u.path == "/avl_evts": return self.reply(200, avl_evts(st, f.get("sid", "")))
                if u.path == "/gis_geocode":  # INFERRED request: coords=[{"lat","lon"} or {"y","x"}] or lat=&lon=
                    cs = json.loads(f["coords"]) if "coords" in f else [{"lat": f["lat"], "lon": f["lon"]}]
                    return self.reply(200, [st.geocode(float(c.get("lat", c.get("y"))), float(c.get("lon", c.get("x"))))
                                            for c in cs])
                if parts[:1] == ["v1"] and len(parts) > 2:
                    return self.reply(*video(st, method, parts[1], parts[2:], q, body, self.headers.get("Authorization"), host))
                if u.path == "/test/message" and method == "POST":
                    return self.reply(200, add_message(st, json.loads(body)))
                if u.path == "/test/polls":
                    return self.reply(200, {"polls": st.sessions[q["sid"]].get("polls", 0)})
            self.reply(404, {"error": "unknown path"})
        except (ValueError, KeyError, TypeError, AttributeError, IndexError, ApiError):
            self.reply(400, {"error": E_INPUT})

def main():
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument("--port", type=int, default=8089)
    ap.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"))
    a = ap.parse_args()
    with open(a.data) as fh:
        Handler.st = State(json.load(fh), os.path.dirname(os.path.abspath(a.data)))
    srv = ThreadingHTTPServer(("127.0.0.1", a.port), Handler)
    print("serving on http://127.0.0.1:%d, time base %s UTC" % (a.port, fmt_t(Handler.st.base)), file=sys.stderr)
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass

if __name__ == "__main__": main()
