-- Stand-in XMPP server for tests and the start command (Debian prosody 0.12): loopback only,
-- plain-text auth, in-band registration, a MUC component. start.sh sets the environment below.
local dir = os.getenv("PROSODY_DIR") or "/tmp/zalritix-prosody"
local domain = os.getenv("XMPP_DOMAIN") or "msg.example"

data_path = dir .. "/data"
pidfile = dir .. "/prosody.pid"
certificates = dir
log = { info = dir .. "/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_ports = { tonumber(os.getenv("XMPP_PORT") or "5222") }
admin_socket = dir .. "/admin.sock"
run_as_root = true -- CI machines and containers run as root; loopback only

modules_enabled = { "roster", "saslauth", "disco", "vcard", "register", "ping", "offline", "admin_shell" }
modules_disabled = { "s2s", "tls" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_hashed"
allow_registration = true
min_seconds_between_registrations = 0
registration_throttle_max = 1000

VirtualHost(domain)

Component("conference." .. domain) "muc"
    muc_room_locking = false
    muc_room_default_public_jids = true
