// Stands in for tigase jaxmpp-core (not served): an XMPP address without resource, local@domain.
package tigase.jaxmpp.core.client;

public class BareJID {
    private final String jid;

    private BareJID(String jid) {
        this.jid = jid;
    }

    /** A resource part ("/...") is dropped. */
    public static BareJID bareJIDInstance(String jid) {
        int slash = jid.indexOf('/');
        return new BareJID(slash < 0 ? jid : jid.substring(0, slash));
    }

    public static BareJID bareJIDInstance(String localpart, String domain) {
        return new BareJID(localpart == null ? domain : localpart + "@" + domain);
    }

    @Override
    public String toString() {
        return jid;
    }
}
