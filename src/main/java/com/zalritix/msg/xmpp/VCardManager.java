/*
 * Carries vCard reads and writes between jaxmpp's VCard type, which callers use, and Smack's
 * vcard-temp manager on the logged-in connection. Only the nickname and the photo cross over, and
 * the photo bytes are turned to and from text as UTF-8. Any Smack failure is rethrown wrapped in a
 * JaxmppException.
 */
package com.zalritix.msg.xmpp;

import java.nio.charset.Charset;

import org.jivesoftware.smack.XMPPConnection;
import org.jxmpp.jid.impl.JidCreate;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.vcard.VCard;

/**
 * Reads and publishes vcard-temp cards: the nickname, and the photo as PHOTO's TYPE and value (the
 * app keeps a URL there, TYPE "URL").
 */
public class VCardManager {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final org.jivesoftware.smackx.vcardtemp.VCardManager manager;

    VCardManager(XMPPConnection connection) {
        manager = org.jivesoftware.smackx.vcardtemp.VCardManager.getInstanceFor(connection);
    }

    public VCard retrieveVCard(String jid) throws JaxmppException {
        try {
            // Loads the card of the given bare jid; a jid with a resource or a malformed one fails
            // here and ends up as a JaxmppException.
            org.jivesoftware.smackx.vcardtemp.packet.VCard card = manager.loadVCard(JidCreate.entityBareFrom(jid));
            VCard vCard = new VCard();
            vCard.setNickName(card.getNickName());
            vCard.setPhotoType(card.getAvatarMimeType());
            byte[] photo = card.getAvatar();
            // Photo bytes are decoded as UTF-8, the same charset publish encodes with, so a URL
            // stored there comes back unchanged.
            vCard.setPhotoVal(photo == null ? null : new String(photo, UTF8));
            return vCard;
        } catch (Exception e) {
            throw new JaxmppException(e);
        }
    }

    /** Publishes the logged-in account's own card. */
    public void publish(VCard vCard) throws JaxmppException {
        org.jivesoftware.smackx.vcardtemp.packet.VCard card = new org.jivesoftware.smackx.vcardtemp.packet.VCard();
        card.setNickName(vCard.getNickName());
        if (vCard.getPhotoVal() != null) {
            // Without a photo value, no avatar is set and the photo type is dropped along with it.
            card.setAvatar(vCard.getPhotoVal().getBytes(UTF8), vCard.getPhotoType());
        }
        try {
            manager.saveVCard(card);
        } catch (Exception e) {
            throw new JaxmppException(e);
        }
    }
}
