#!/usr/bin/env python3
"""Stub of the app's web service, on this machine, for runs and tests (Python 3 standard library only).

Searches a data file of learning objects ({"uid", "title", "type"}, type a SearchType value) and one of
users ({"uid", "name"}), and records the sessions it receives.

  GET  /search?query=Q&type=T&page=P              titles holding Q (any case) of type T, page P (from 0)
  GET  /aoc/recommendations/search?query=Q&page=P  the same over every type
  GET  /users/search?query=Q                       users whose name holds Q (any case)
  POST /sessions, /live/sessions                   {"sessions": [...]}: recorded
  GET  /sessions, /live/sessions                   {"sessions": [...]}: what was recorded, oldest first
"""
import argparse, json, os, threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

PAGE_SIZE = 10
HERE = os.path.dirname(os.path.abspath(__file__))


def page(matches, number):
    start = number * PAGE_SIZE
    return {"results": matches[start:start + PAGE_SIZE], "hasMore": len(matches) > start + PAGE_SIZE}


class Handler(BaseHTTPRequestHandler):
    def reply(self, body, status=200):
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlparse(self.path)
        query = {key: values[0] for key, values in parse_qs(url.query).items()}
        text = query.get("query", "").lower()
        number = int(query.get("page", "0"))
        if url.path == "/search":
            matches = [o for o in self.server.objects if text in o["title"].lower() and o["type"] == query.get("type")]
            self.reply(page(matches, number))
        elif url.path == "/aoc/recommendations/search":
            self.reply(page([o for o in self.server.objects if text in o["title"].lower()], number))
        elif url.path == "/users/search":
            self.reply({"users": [u for u in self.server.users if text in u["name"].lower()]})
        elif url.path in self.server.sessions:
            with self.server.lock:
                self.reply({"sessions": list(self.server.sessions[url.path])})
        else:
            self.reply({"error": "not found"}, 404)

    def do_POST(self):
        path = urlparse(self.path).path
        if path not in self.server.sessions:
            return self.reply({"error": "not found"}, 404)
        body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", "0"))) or b"{}")
        with self.server.lock:
            self.server.sessions[path].extend(body.get("sessions", []))
        self.reply({"status": "ok"})

    def log_message(self, *args):
        pass


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8088)
    parser.add_argument("--objects", default=os.path.join(HERE, "data", "learning_objects.json"))
    parser.add_argument("--users", default=os.path.join(HERE, "data", "users.json"))
    args = parser.parse_args()
    server = ThreadingHTTPServer(("localhost", args.port), Handler)
    with open(args.objects) as f:
        server.objects = json.load(f)
    with open(args.users) as f:
        server.users = json.load(f)
    server.sessions = {"/sessions": [], "/live/sessions": []}
    server.lock = threading.Lock()
    print("stub web service on http://localhost:%d/" % args.port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
