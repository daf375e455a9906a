// Stands in for tigase jaxmpp-core (not served): a message stanza with body and subject children.
package tigase.jaxmpp.core.client.xmpp.stanzas;

public class Message extends Stanza {
    private Message() {
        super("message");
    }

    public static Message create() {
        return new Message();
    }

    public String getBody() {
        return getChildValue("body");
    }

    public void setBody(String body) {
        setChildValue("body", body);
    }

    public String getSubject() {
        return getChildValue("subject");
    }

    public void setSubject(String subject) {
        setChildValue("subject", subject);
    }
}
