// Stands in for tigase jaxmpp-core (not served): an error in an XML element tree.
package tigase.jaxmpp.core.client.xml;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;

public class XMLException extends JaxmppException {
    public XMLException(Throwable cause) {
        super(cause);
    }
}
