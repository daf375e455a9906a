#!/bin/bash
# Starts the stand-in XMPP server (prosody, loopback) in the background and waits for its port.
# Environment: PROSODY_DIR (data, pid, log), XMPP_DOMAIN (default msg.example), XMPP_PORT (5222).
cd "$(dirname "$0")" || exit 1
export PROSODY_DIR="${PROSODY_DIR:-/tmp/zalritix-prosody}" XMPP_DOMAIN="${XMPP_DOMAIN:-msg.example}" XMPP_PORT="${XMPP_PORT:-5222}"
up() { (exec 3<>/dev/tcp/127.0.0.1/"$XMPP_PORT") 2>/dev/null; }
if kill -0 "$(cat "$PROSODY_DIR/prosody.pid" 2>/dev/null)" 2>/dev/null; then up && exit 0; fi
if up; then echo "port $XMPP_PORT is taken by another server (a system prosody? service prosody stop)" >&2; exit 1; fi
mkdir -p "$PROSODY_DIR/data"
nohup prosody --config "$PWD/prosody.cfg.lua" >"$PROSODY_DIR/stdout.log" 2>&1 &
for i in $(seq 50); do up && exit 0; sleep 0.2; done
echo "prosody did not start; see $PROSODY_DIR" >&2; exit 1
