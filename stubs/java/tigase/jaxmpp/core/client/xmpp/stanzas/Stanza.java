// Stands in for tigase jaxmpp-core (not served): a stanza, addressed by its from and to attributes.
package tigase.jaxmpp.core.client.xmpp.stanzas;

import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.ElementFactory;

public abstract class Stanza extends Element {
    protected Stanza(String name) {
        super(name);
    }

    public JID getFrom() {
        String from = getAttribute("from");
        return from == null ? null : JID.jidInstance(from);
    }

    public void setTo(JID to) {
        setAttribute("to", to == null ? null : to.toString());
    }

    protected String getChildValue(String childName) {
        Element child = getFirstChild(childName);
        return child == null ? null : child.getValue();
    }

    /** A null value removes the child. */
    protected void setChildValue(String childName, String value) {
        Element child = getFirstChild(childName);
        if (child != null) {
            removeChild(child);
        }
        if (value != null) {
            child = ElementFactory.create(childName);
            child.setValue(value);
            addChild(child);
        }
    }
}
