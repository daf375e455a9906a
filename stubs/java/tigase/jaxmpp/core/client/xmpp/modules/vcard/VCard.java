// Stands in for tigase jaxmpp-core (not served): the vcard-temp fields the app reads and writes.
package tigase.jaxmpp.core.client.xmpp.modules.vcard;

public class VCard {
    private String nickName;
    private String photoType;
    private String photoVal;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public String getPhotoVal() {
        return photoVal;
    }

    public void setPhotoVal(String photoVal) {
        this.photoVal = photoVal;
    }
}
