// Stands in for tigase jaxmpp-core (not served): holds the stanza error conditions.
package tigase.jaxmpp.core.client;

public class XMPPException {
    /** No caller names a condition; the type is only passed through AsyncCallback.onError. */
    public enum ErrorCondition {
    }
}
