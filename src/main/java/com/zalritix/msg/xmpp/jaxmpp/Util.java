/*
 * Converts between the app's message object and jaxmpp Message stanzas, carrying sender,
 * recipients, type, persistent flag and extensions as children of a custom "yst" element.
 * Outbound, one message fans out into one stanza per recipient. Inbound, the known children are
 * read back and removed, so whatever remains becomes the extension map. Two helpers build a
 * callback that wakes a waiting thread and turn a room name into a bare room JID.
 */
package com.zalritix.msg.xmpp.jaxmpp;

import com.zalritix.msg.xmpp.ComNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tigase.jaxmpp.core.client.AsyncCallback;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.XMPPException;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.ElementFactory;
import tigase.jaxmpp.core.client.xml.XMLException;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;

/**
 * 功能 : 消息类与Stanza转换类
 */
public class Util {
	private static final Logger log = LoggerFactory.getLogger(Util.class);
	private static final String ELE_YST = "yst";
	private static final String ATTR_NICKNAME = "nickname";
	private static final String ATTR_JID = "jid";
	private static final String ATTR_UID = "uid";
	private static final String ELE_TYPE = "type";
	private static final String ELE_PERSISTENT = "persistent";
	private static final String ELE_FROM = "from";
	private static final String ELE_TO = "to";
	
	/**
	 * Wraps one recipient, subject, body and extensions into a message and reuses convertToStanza.
	 * Type and persistent are not set here, so the message object's starting values are written.
	 */
	public static Message convertToMessage(String to, String subject, String text, Map<String, String> extensions) throws JaxmppException {
		com.zalritix.msg.xmpp.Message message = new com.zalritix.msg.xmpp.Message();
		message.setSubject(subject);
		message.setBody(text);
		
		ComNode jid = new ComNode();
		jid.setJid(to);
		message.setTo(new ComNode[]{jid});
		
		message.setExtensions(extensions);
		return Util.convertToStanza(message)[0];
	}
	
	/**
	 * Without a yst child only body and subject are copied; from, to, type, persistent and
	 * extensions stay unset.
	 */
	public static com.zalritix.msg.xmpp.Message convertToMessage(Message stanza) throws XMLException {
		com.zalritix.msg.xmpp.Message message = new com.zalritix.msg.xmpp.Message();
		message.setBody(stanza.getBody());
		message.setSubject(stanza.getSubject());
		
		Element ystNode = stanza.getFirstChild(ELE_YST);
		if (ystNode != null) {
			//from
			Element fromNode = ystNode.getFirstChild(ELE_FROM);
			if (fromNode == null) {
				ComNode from = new ComNode();
				// With no from child, the sender falls back to the stanza's own from address,
				// reduced to its bare JID.
				from.setJid(stanza.getFrom().getBareJid().toString());
				message.setFrom(from);
			} else {
				message.setFrom(element2Node(fromNode));
				// Each recognized child is removed from the incoming stanza's yst element, so the
				// extension loop below sees only unknown children; this changes the stanza passed
				// in.
				ystNode.removeChild(fromNode);
			}
			
			//to
			List<Element> toNodes = ystNode.getChildren(ELE_TO);
			if (toNodes == null) {
				ComNode to = new ComNode();
				to.setJid(stanza.getFrom().getBareJid().toString());
				message.setTo(new ComNode[]{to});
			} else {
				List<ComNode> list = new ArrayList<ComNode>();
				for (Element elem : toNodes) {
					list.add(element2Node(elem));
					ystNode.removeChild(elem);
				}
				message.setTo(list.toArray(new ComNode[list.size()]));
			}
			
			//type
			Element typeNode = ystNode.getFirstChild(ELE_TYPE);
			if (typeNode == null) {
				log.warn("no type found in message");
			} else {
				// The text must be a decimal integer: "2" becomes 2, while an empty or non-numeric
				// value makes Integer.valueOf throw NumberFormatException.
				message.setType(Integer.valueOf(typeNode.getValue()));
				ystNode.removeChild(typeNode);
			}
			
			//persistent
			Element peristentNode = ystNode.getFirstChild(ELE_PERSISTENT);
			if (peristentNode == null) {
				log.warn("no persistent found in message");
			} else {
				message.setPersistent(Integer.valueOf(peristentNode.getValue()));
				ystNode.removeChild(peristentNode);
			}
			
			//extensions
			Map<String, String> extensions = new HashMap<String, String>();
			for (Element ele : ystNode.getChildren()) {
				extensions.put(ele.getName(), ele.getValue());
			}
			message.setExtensions(extensions);
		}
		return message;
	}
	
	private static ComNode element2Node(Element elem) throws XMLException{
		ComNode node = new ComNode();
		String uid = elem.getAttribute(ATTR_UID);
		node.setUid(uid);
		String jid = elem.getAttribute(ATTR_JID);
		node.setJid(jid);
		String nickName = elem.getAttribute(ATTR_NICKNAME);
		node.setNickname(nickName);
		return node;
	}
	
	/**
	 * Builds one stanza per recipient, each addressed to its own recipient but listing every
	 * recipient as a to child. For recipients A and B it returns two stanzas: the first is sent to
	 * A, the second to B, and both hold two to elements. A null recipient array gives an empty
	 * array.
	 */
	public static Message[] convertToStanza(com.zalritix.msg.xmpp.Message message) throws JaxmppException {
		ComNode[] tos = message.getTo();
		Message[] stanzas  = new Message[tos == null ? 0 : tos.length];
		if (tos == null) {
			log.warn("no to found");
		} else {
			for (int i=0; i<stanzas.length; i++) {
				//message
				stanzas[i] = Message.create();
				stanzas[i].setSubject(message.getSubject());
				stanzas[i].setBody(message.getBody());
				//yst
				Element ystNode = ElementFactory.create(ELE_YST);
				stanzas[i].addChild(ystNode);
				//type
				Element typeNode = ElementFactory.create(ELE_TYPE);
				typeNode.setValue(String.valueOf(message.getType()));
				ystNode.addChild(typeNode);
				//from
				Element fromNode = node2Element(message.getFrom(), ELE_FROM);
				if (fromNode != null) {
					ystNode.addChild(fromNode);
				}
				//to
				for (ComNode node : tos) {
					Element jidNode = node2Element(node, ELE_TO);
					ystNode.addChild(jidNode);
				}
				stanzas[i].setTo(JID.jidInstance(tos[i].getJid()));
				//peristent
				Element persistentNode = ElementFactory.create(ELE_PERSISTENT);
				persistentNode.setValue(String.valueOf(message.getPersistent()));
				ystNode.addChild(persistentNode);
				//extensions
				Map<String, String> extensions = message.getExtensions();
				if (extensions != null && !extensions.isEmpty()) {
					Element ele = null;
					// Each key becomes an element name, so it must be a valid XML name. A key such
					// as "type" adds a second type child; on receipt only the first is read as the
					// type, and the duplicate ends up in the extensions.
					for (String key : extensions.keySet()) {
						ele = ElementFactory.create(key);
						ele.setValue(extensions.get(key));
						ystNode.addChild(ele);
					}
				}
			}
		}
		
		return stanzas;
	}
	
	/**
	 * Returns null for a null node, which convertToStanza uses to skip the from child; attributes
	 * whose values are null are left off.
	 */
	private static Element node2Element(ComNode node, String nodeName) throws XMLException {
		Element elem = null;
		if (node != null) {
			elem = ElementFactory.create(nodeName);
			if (node.getUid() != null) {
				elem.setAttribute(ATTR_UID, node.getUid());
			}
			if (node.getJid() != null) {
				elem.setAttribute(ATTR_JID, node.getJid());
			}
			if (node.getNickname() != null) {
				elem.setAttribute(ATTR_NICKNAME, node.getNickname());
			}
		}
		return elem;
	}
	
	/**
	 * A caller blocks by synchronizing on the returned object and calling wait on it. Success,
	 * error and timeout all call notifyAll on that same monitor, so any outcome wakes the waiter
	 * without saying which one happened.
	 */
	public static AsyncCallback createBlocker(){
		return new AsyncCallback() {
			public synchronized void onError(Stanza responseStanza, XMPPException.ErrorCondition error) throws JaxmppException {
				notifyAll();
			}
			public synchronized void onSuccess(Stanza responseStanza) throws JaxmppException {
				notifyAll();
			}
			public synchronized void onTimeout() throws JaxmppException {
				notifyAll();
			}
		};
	}
	
	public static BareJID toRoomJid(String roomName, String defaultMucService) {
		// A name with '@' after its first character is parsed as a full bare JID, for example
		// "team@conf". Otherwise, as with "team" or a name starting with '@', the name is the
		// local part on defaultMucService.
		return roomName.indexOf('@')>0 ? BareJID.bareJIDInstance(roomName) : BareJID.bareJIDInstance(roomName, defaultMucService);
	}
	
	private Util() {
	}
}
