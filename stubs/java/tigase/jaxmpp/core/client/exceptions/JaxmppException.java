// Stands in for tigase jaxmpp-core (not served): the library's checked exception.
package tigase.jaxmpp.core.client.exceptions;

public class JaxmppException extends Exception {
    public JaxmppException(Throwable cause) {
        super(cause);
    }
}
