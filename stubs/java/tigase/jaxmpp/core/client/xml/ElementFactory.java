// Stands in for tigase jaxmpp-core (not served): creates XML elements.
package tigase.jaxmpp.core.client.xml;

public class ElementFactory {
    public static Element create(String name) {
        return new Element(name);
    }

    private ElementFactory() {
    }
}
