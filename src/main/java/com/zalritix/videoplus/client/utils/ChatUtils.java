/*
 * Builds and parses the JSON strings this chat client sends over XMPP, and helps with rooms and
 * vCards. Chat bodies carry the sender's profile plus text or a voice clip, and share or invite
 * envelopes carry from, to, type, title, content and ext nodes. The sender fields always come from
 * the current user held by UserService, and the recipients come from FriendBean entries whose
 * selected flag is true. Incoming bodies are parsed back into MessageBean or PlayData using
 * org.json opt getters, so missing keys become "" or 0 instead of errors. Profile names and photos
 * are read from, and published to, vCards through XmppManager's VCardManager.
 */
package com.zalritix.videoplus.client.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalritix.msg.xmpp.ComNode;
import com.zalritix.msg.xmpp.Message;
import com.zalritix.msg.xmpp.MucRoom;
import com.zalritix.msg.xmpp.VCardManager;
import com.zalritix.videoplus.client.core.bean.chat.MessageBean;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.person.FriendBean;
import com.zalritix.videoplus.client.core.bean.person.RegisterUserBean;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.xmpp.XmppManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.vcard.VCard;

public class ChatUtils {

    /**
     * Hides the soft keyboard through the window token of the given view, and only while the input
     * method manager reports that it is active; flag 0 asks for no special hide behaviour.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Text-only overload: it passes "" for video_url and seconds, so receivers treat the body as
     * text (see getMsgType).
     */
    public static String getSendMessage(String word, Boolean isSecret) {
        return getSendMessage(word, "", "", isSecret);
    }

    /*
    * 密语头像带*号处理
    * */
    public static String convertName(String name) {
        //如果名字是11位（手机号码）  返回带*号的手机号码
        if (name == null || name.length() != 11) {
            return name;
        }
        // Masks the middle four digits of an 11-character name; replace(3, 7) swaps indices 3 to
        // 6, so "13812345678" becomes "138****5678".
        StringBuilder phone = new StringBuilder(name);
        phone.replace(3, 7, "****");

        return phone.toString();
    }

    /**
     * Builds a chat body with the keys icon, from, content, video_url, seconds, uid and fromphone,
     * taken from the logged-in user; getReceivedBean reads the same keys back.
     */
    public static String getSendMessage(String content, String video_url, String second, Boolean isSecret) {
        JSONObject json = new JSONObject();
        UserInfoBean user = UserService.getInstance().getUser();
        try {
            String nickname = user.getNickName();
            String phone = user.getPhoneNo();
            // The nickname is masked only in secret mode and only when it is exactly the phone
            // number, so a custom nickname is always sent as it is.
            if (isSecret && nickname != null && phone != null && nickname.equals(phone)) {
                nickname = convertName(nickname);
            }
            json.put("icon", user.getFaceImg());
            json.put("from", nickname);
            json.put("content", content);
            json.put("video_url", video_url);
            json.put("seconds", second);
            json.put("uid", user.getUid());
            // fromphone carries the unmasked number even in secret mode; getFriInfoByMsg masks it
            // again on the receiving side.
            json.put("fromphone", user.getPhoneNo());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("chat", "getSendMessage" + json.toString());
        return json.toString();
    }


    /**
     * Parses a body from getSendMessage; seconds was written as a string but optInt converts a
     * numeric string such as "12" to 12, and yields 0 for "" or a missing key. The trailing false
     * is passed for every received bean.
     */
    public static MessageBean getReceivedBean(Message message) {
        MessageBean messageBean = null;
        try {
            JSONObject json = new JSONObject(message.getBody());

            messageBean = new MessageBean(
                    json.optString("icon"),
                    json.optString("from"),
                    json.optString("content"),
                    json.optString("video_url"),
                    json.optInt("seconds"),
                    json.optString("uid"),
                    json.optString("fromphone"),
                    false
            );
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Returning from finally means a body that is not valid JSON yields null rather than
            // an exception, so callers must check for null.
            return messageBean;
        }
    }


    /**
     * Marks the passed friend as selected, which changes the caller's object, so that getSendJson
     * puts them in the "to" array; the envelope is sent as type 7 with ext "0", meaning it is not
     * stored offline.
     */
    public static String getSendJsonForNoti(FriendBean fri) {
        UserInfoBean user = UserService.getInstance().getUser();
        fri.setSelected(true);
        List<FriendBean> list = new ArrayList<FriendBean>();
        list.add(fri);
        JSONObject content = new JSONObject();
        String con = user.getNickName() + "想加入和你一起看";
        try {
            content.put("stype", "noti");
            content.put("content", con);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getSendJson(7, list, con, content.toString(), false);
    }

    /**
     * Addresses a share reply to the sender of the given message; from.getUid() must be a decimal
     * string, or Long.parseLong throws NumberFormatException out of this method.
     */
    public static String getSendJsonForMi(Message message, Bundle bundle) {
        ComNode from = message.getFrom();
        List<FriendBean> list = new ArrayList<FriendBean>();
        if (from != null) {
            FriendBean fri = new FriendBean();
            fri.setUid(Long.parseLong(from.getUid()));
            fri.setNickName(from.getNickname());
            fri.setJid(from.getJid());
            fri.setSelected(true);
            list.add(fri);
        }
        // Content starts from the share fields of the bundle and gets stype "miao"; if the message
        // has no sender, the "to" array is empty.
        JSONObject content = getContentObjectForShare(bundle);
        try {
            content.put("stype", "miao");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getSendJson(7, list, "", content.toString(), false);
    }

    /**
     * Builds the envelope shared by every notification and share; content is stored as a JSON
     * string, not as a nested object, so a receiver has to parse the envelope and then parse
     * content again.
     */
    public static String getSendJson(int type, List<FriendBean> list, String title, String contentObject, Boolean issave) {
        UserInfoBean user = UserService.getInstance().getUser();
        JSONObject json = new JSONObject(); //总体的json
        JSONObject fromJson = new JSONObject(); //from节点
        JSONArray toJson = new JSONArray();   //to节点

        try {
            fromJson.put("uid", Long.toString(user.getUid())); //来自的uid
            fromJson.put("nickname", user.getNickName());  //来自的昵称
            fromJson.put("jid", user.getJid()); //来自的jid
            fromJson.put("faceImg", user.getFaceImg()); //来自的头像

            for (FriendBean f : list) {
                // A friend whose selected flag is null counts as not selected and is left out.
                if (f.getSelected() != null && f.getSelected()) {
                    JSONObject jsonItem = new JSONObject();
                    jsonItem.put("uid", Long.toString(f.getUid())); //另一端的uid
                    jsonItem.put("nickname", f.getNickName());  //另一端的昵称
                    jsonItem.put("jid", f.getJid()); //另一端的jid
                    toJson.put(jsonItem);

                }
            }

            json.put("from", fromJson);//from节点
            json.put("to", toJson);//to节点
            json.put("type", String.valueOf(type));//消息类型
            json.put("title", title);//标题
            json.put("summary", title);//摘要，与标题相同
            json.put("content", contentObject);//json格式的消息正文，自定义
            json.put("ext", issave ? "1" : "0");//是否存离线消息；1为存储，0不存，只发给在线的用户
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("chat", "getSendJson:" + json.toString());

        return json.toString();
    }


    /**
     * Defaults issave to true, so ext is "1" and the server keeps the message for offline users.
     */
    public static String getSendJson(int type, List<FriendBean> list, String title, String contentObject) {
        return getSendJson(type, list, title, contentObject, true);
    }

    /*消息体的文本相关*/
    public static JSONObject getContentObject(Bundle bundle, int type) {

        // Types 6 and 7 start from the share fields and add a share or invite text. Types 26, 11
        // and 28 start from an empty object and add only path fields. Any other type returns an
        // empty JSONObject.
        UserInfoBean user = UserService.getInstance().getUser();
        JSONObject content = new JSONObject();
        switch (type) {
            case 6:
                try {
                    content = getContentObjectForShare(bundle);
                    content.put("content", user.getNickName() + "给你分享了《" + bundle.getString("programName") + "》");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                try {
                    content = getContentObjectForShare(bundle);
                    content.put("content", user.getNickName() + "约你一起看《" + bundle.getString("programName") + "》");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 26:
                try {
                    content.put("content", user.getNickName() + "给你分享了一张图片");
                    content.put("path", bundle.getString("path"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 11:
                try {
                    content.put("content", user.getNickName() + "给你分享了一段视频");
                    content.put("path", bundle.getString("path"));
                    content.put("thumbPath", bundle.getString("thumbPath"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 28:
                try {
                    content.put("content", user.getNickName() + "给你分享了一段视频");
                    content.put("path", bundle.getString("path"));
                    // For type 28 the bundle's thumbPath is written under filesdpath and its
                    // contentId under hotspotID, unlike type 11, which keeps the key thumbPath.
                    content.put("filesdpath", bundle.getString("thumbPath"));
                    content.put("hotspotID", bundle.getString("contentId"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;


        }
        return content;
    }


    /**
     * Copies bundle strings into share content, renaming some keys: pID becomes both pId and
     * programSeriesId, and videoPath becomes url. With org.json, putting a null value removes the
     * key, so a missing bundle entry leaves its key absent, and getPlayDataByJson then reads "" or
     * 0.
     */
    private static JSONObject getContentObjectForShare(Bundle bundle) {
        JSONObject content = new JSONObject();
        try {
            content.put("videoType", bundle.getString("videoType")); //视频类型
            content.put("pId", bundle.getString("pID"));//视频ProgramSetId
            content.put("url", bundle.getString("videoPath"));//视频url
            content.put("programId", bundle.getString("programId"));//当前播放单体的ProgramId
            content.put("programName", bundle.getString("programName"));//单体正片名称
            content.put("channelUuid", bundle.getString("channelUuid"));//视频直播频道uuid
            content.put("startTime", bundle.getString("startTime")); //直播单集开始时间
            content.put("endTime", bundle.getString("endTime"));//直播单集结束时间
            // These three are always sent as ""; on the receiving side optInt and optLong cannot
            // parse "", so they become 0.
            content.put("seriesNumber", "");//直播剧集的ProgramNumber
            content.put("startWatchTime", "");//当前播放的开始时间
            content.put("endWatchTime", "");//当前播放的结束时间
            content.put("businessType", bundle.getString("businessType"));//频道业务类型
            content.put("roomId", bundle.getString("roomId"));//聊天室ID
            content.put("programSeriesId", bundle.getString("pID"));//与pId相同
            content.put("thumPath", bundle.getString("thumPath"));//单体节目图片
            content.put("directors", bundle.getString("directors"));//导演
            content.put("actors", bundle.getString("actors"));//演员

        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }


    /**
     * Room id takes the form "<uid>-<current time>", so ids made by the same user differ only by
     * the value DateUtil returns.
     */
    public static String getRoomId() {

        UserInfoBean user = UserService.getInstance().getUser();
        return user.getUid() + "-" + DateUtil.getCurrentTime();
    }


    /**
     * Fetches the vCard for the jid and returns its nickname; a JaxmppException is logged and ""
     * is returned.
     */
    public static String getNameByJid(String jid) {

        String name = "";
        try {
            VCardManager mVCardManager = XmppManager.getInstance().getvCardManager();
            VCard vCard = mVCardManager.retrieveVCard(jid);
            name = vCard.getNickName();
        } catch (JaxmppException e) {
            e.printStackTrace();
        } finally {
            return name;
        }
    }

    /**
     * On a JaxmppException the bean is returned with no fields set, not even the jid, because
     * setJid runs only after the fetch succeeds.
     */
    public static FriendBean getFriendBeanByJid(String jid) {

        FriendBean friendBean = new FriendBean();
        try {
            VCardManager mVCardManager = XmppManager.getInstance().getvCardManager();
            VCard vCard = mVCardManager.retrieveVCard(jid);
            friendBean.setFaceImg(vCard.getPhotoVal());
            friendBean.setNickName(vCard.getNickName());
            friendBean.setJid(jid);
        } catch (JaxmppException e) {
            e.printStackTrace();
        } finally {
            return friendBean;
        }
    }


    /**
     * When the room has members, the list from listMember itself is returned, not a copy.
     * Otherwise a new empty list is returned, so the result is never null.
     */
    public static List<String> getRoomMemberList(MucRoom room) {
        List<String> list = new ArrayList<String>();
        if (room != null) {
            List listjid = room.listMember();
            if (listjid != null && listjid.size() > 0) {
                list = listjid;
                Log.i("chat", "getRoomMemberList size:" + list.size());
            }
        }
        return list;
    }


    /**
     * Returns 0 when the room or its member list is null.
     */
    public static int getRoomMemberCount(MucRoom room) {
        int count = 0;
        if (room != null) {
            List<String> listjid = room.listMember();
            if (listjid != null) {
                count = listjid.size();
            }
        }
        return count;
    }

    /**
     * Matches a friend's uid against room member jids: a jid such as "u1001@host" becomes "1001",
     * which is compared with Long.toString(1001). A jid without "@" just loses its first
     * character.
     */
    public static Boolean isRoomMember(List<String> roomlist, Long friuid) {
        if (roomlist != null && friuid != null) {
            Iterator<String> iterator = roomlist.iterator();
            while (iterator.hasNext()) {
                String jid = iterator.next();
                // jid 去掉首字符及 @ 之后的部分，得到 uid
                if (jid.contains("@")) {
                    jid = jid.substring(1, jid.indexOf("@"));
                } else {
                    jid = jid.substring(1);
                }
                if (jid.equals(Long.toString(friuid))) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Returns "" when the message is null, its body is not valid JSON, or the stype key is
     * missing.
     */
    public static String getStypeByMessage(Message message) {
        String stype = "";
        if (message != null) {
            String bodystr = message.getBody();
            try {
                JSONObject json = new JSONObject(bodystr);
                if (json != null) {
                    stype = json.optString("stype");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        return stype;
    }


    /**
     * If the body fails to parse, json stays null and getPlayDataByJson returns an empty PlayData,
     * so this method never returns null.
     */
    public static PlayData getPlayDataByMessage(Message message) {
        PlayData toPlay = new PlayData();
        if (message != null) {

            String bodystr = message.getBody();
            JSONObject json = null;
            try {
                json = new JSONObject(bodystr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            toPlay = getPlayDataByJson(json);
        }
        return toPlay;
    }

    /**
     * Reads only the "uuId" key (note the capital I) as the channel uuid and always sets the video
     * type to "live"; no other PlayData field is set.
     */
    public static PlayData getPlayDataByMessageSee(Message message) {
        PlayData toPlay = new PlayData();
        if (message != null) {
            String bodystr = message.getBody();
            try {
                JSONObject json = new JSONObject(bodystr);
                toPlay.setUuid(json.optString("uuId"));
                toPlay.setVideoType("live");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return toPlay;
    }


    /**
     * Reverses getContentObjectForShare. String fields default to "" and numeric fields to 0 when
     * a key is missing or not numeric. A null json gives an empty PlayData.
     */
    public static PlayData getPlayDataByJson(JSONObject json) {
        PlayData toPlay = new PlayData();
        if (json != null) {
            try {

                toPlay.setVideoType(json.optString("videoType")); //视频类型
                String psid = json.optString("pId");
                // Keeps pId only when it is empty or starts with a digit, so "123" is kept, "abc"
                // becomes "", and "" stays "".
                if (!TextUtils.isEmpty(psid) && !Character.isDigit(psid.charAt(0))) {
                    psid = "";
                } //首字符不是数字时psid置空
                toPlay.setProgramSetId(psid); //视频ProgramSetId
                toPlay.setProgramUrl(json.optString("url"));  //视频url
                toPlay.setProgramId(json.optString("programId"));//当前播放单体的ProgramId
                toPlay.setProgramName(json.optString("programName"));//单体正片名称
                toPlay.setUuid(json.optString("channelUuid"));//视频直播频道uuid
                // The times were sent as strings; optLong parses a numeric string such as "1500"
                // to 1500 and yields 0 for anything else.
                toPlay.setStartTime(json.optLong("startTime")); //直播单集开始时间
                toPlay.setEndTime(json.optLong("endTime"));//直播单集结束时间
                toPlay.setSeriesNumber(json.optInt("seriesNumber"));//直播剧集的ProgramNumber,默认0
                toPlay.setStartWatchTime(json.optInt("startWatchTime"));//当前播放的开始时间
                toPlay.setEndWatchTime(json.optLong("endWatchTime"));//当前播放的结束时间
                toPlay.setRoomId(json.optString("roomId"));
                toPlay.setBusinessType(json.optString("businessType"));


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                return toPlay;
            }
        }
        return toPlay;
    }


    /**
     * A message with a non-empty video_url is treated as voice, and any other message as text.
     */
    public static String getMsgType(MessageBean msgBean) {

        return (TextUtils.isEmpty(msgBean.getVideourl())) ? "text" : "voice";
    }

    /**
     * Compares the sender uid string with the current user's uid; a bean whose uid is "" never
     * matches.
     */
    public static Boolean isMaster(MessageBean msgBean) {
        String myuid = Long.toString(UserService.getInstance().getUid());
        return msgBean.getUid().equals(myuid);
    }

    /**
     * Formats an on-screen comment as "name:message".
     */
    public static String getDanmuContent(MessageBean msgBean) {

        return msgBean.getName() + ":" + msgBean.getMessage();
    }


    public static void chatLogUp(int type, Bundle bundle) {
    }

    /**
     * Builds a profile from a received message. The phone is masked when it is 11 characters, and
     * uid must be a decimal string for Long.parseLong. userAuth is always set to 0.
     */
    public static RegisterUserBean.UserInfoBean getFriInfoByMsg(MessageBean msg) {
        RegisterUserBean.UserInfoBean fri = new RegisterUserBean.UserInfoBean();
        fri.setPhoneNo(convertName(msg.getFromphone()));
        fri.setUid(Long.parseLong(msg.getUid()));
        fri.setFaceImg(msg.getIcon());
        fri.setNickName(msg.getName());
        fri.setUserAuth(0);
        return fri;
    }

    /**
     * Fetches the current vCard first, so that fields other than photo and nickname are kept, then
     * overwrites those two and publishes it. Any exception is logged and the publish is skipped.
     */
    public static void updateVCard() {
        try {
            UserInfoBean user = UserService.getInstance().getUser();
            VCardManager mVCardManager = XmppManager.getInstance().getvCardManager();
            VCard vCard = mVCardManager.retrieveVCard(user.getJid());
            vCard.setPhotoVal(user.getFaceImg());
            vCard.setNickName(user.getNickName());
            mVCardManager.publish(vCard);
        } catch (Exception e) {
            Log.e("chat", "upVCard:e:" + e.toString());
            e.printStackTrace();
        }
    }
}
