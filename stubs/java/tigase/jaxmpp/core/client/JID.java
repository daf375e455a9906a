// Stands in for tigase jaxmpp-core (not served): a full XMPP address, local@domain/resource.
package tigase.jaxmpp.core.client;

public class JID {
    private final String jid;

    private JID(String jid) {
        this.jid = jid;
    }

    public static JID jidInstance(String jid) {
        return new JID(jid);
    }

    public BareJID getBareJid() {
        return BareJID.bareJIDInstance(jid);
    }

    @Override
    public String toString() {
        return jid;
    }
}
