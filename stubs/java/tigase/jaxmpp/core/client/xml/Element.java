// Stands in for tigase jaxmpp-core (not served): an XML element with attributes, text and children.
package tigase.jaxmpp.core.client.xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Element {
    private final String name;
    private String value;
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();
    private final List<Element> children = new ArrayList<Element>();

    protected Element(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAttribute(String attName) {
        return attributes.get(attName);
    }

    /** A null value removes the attribute. */
    public void setAttribute(String attName, String attValue) {
        if (attValue == null) {
            attributes.remove(attName);
        } else {
            attributes.put(attName, attValue);
        }
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void addChild(Element child) {
        children.add(child);
    }

    public void removeChild(Element child) {
        children.remove(child);
    }

    public Element getFirstChild(String childName) {
        for (Element child : children) {
            if (child.name.equals(childName)) {
                return child;
            }
        }
        return null;
    }

    /** A copy, so that callers may remove children while they walk it. */
    public List<Element> getChildren() {
        return new ArrayList<Element>(children);
    }

    /** Null when no child has that name. */
    public List<Element> getChildren(String childName) {
        List<Element> list = new ArrayList<Element>();
        for (Element child : children) {
            if (child.name.equals(childName)) {
                list.add(child);
            }
        }
        return list.isEmpty() ? null : list;
    }
}
