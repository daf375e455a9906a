/*
 * Connects the phone with TVs on the same network. It reports the device's state (location, Wi-Fi
 * details, user) to the server through MCModel, reacts to UDP messages from TVs and to network or
 * location changes, and passes room, message and QR requests on to the model. A successful
 * non-GPRS report with init true starts two polling threads and location updates, and every
 * successful non-GPRS report sets IS_START_MC, which startMC and networkStateChange read later.
 * Two shared tables track TVs: mDistrustTvList holds probed TVs until a type 3 reply or a 5 s
 * timeout, and mTogetherMap holds TVs last seen through type 2 messages. stopMC clears both
 * tables, lets the threads end through mCheckTvFlag and resets the cached device list.
 */
package com.zalritix.videoplus.client.xmpp;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.core.bean.familytv.Devices;
import com.zalritix.videoplus.client.core.bean.familytv.DistrustTvs;
import com.zalritix.videoplus.client.core.bean.familytv.FamilyDevice;
import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.person.MsgBean;
import com.zalritix.videoplus.client.core.bean.person.MsgDetailBean;
import com.zalritix.videoplus.client.core.dbservice.DevicesService;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.MCModel;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.statistics.jni.HttpStatisticsNative;
import com.zalritix.videoplus.client.utils.DeviceInfoUtils;
import com.zalritix.videoplus.client.utils.InternetUtil;
import com.zalritix.videoplus.client.utils.SaveValueToShared;
import com.zalritix.videoplus.client.utils.StringUtil;
import com.zalritix.videoplus.client.xmpp.udp.UdpMessage;
import com.zalritix.videoplus.client.xmpp.udp.data.BytesStream;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a process-wide singleton through getInstance, so the two TV tables, the states object
 * and the flags are shared by every caller and by the two polling threads.
 */
public class MsConnectManager {

    private final  String TAG                = MsConnectManager.class.getSimpleName();
    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a
     * reference to a partly built instance.
     */
    private static volatile MsConnectManager msConnectManager = null;
    /**
     * Set true only by notGprsReportSuccess and false only by stopMC. Because it is set in an
     * asynchronous success callback, it stays false until the first non-GPRS report actually
     * succeeds.
     */
    public static boolean IS_START_MC = false;
    private static int receiverPort = 5003;
    /**
     * Destination port for the UDP probes that getDistrustTvs sends to each TV's inside IP.
     */
    private static int senderPort = 5002;
    private static final Object lock = new Object();
    /**
     * Number of times each probe is repeated, with 100 ms between sends. That is about 1 s of
     * sending per TV.
     */
    private static final int     mSendInterval  = 10;
    /**
     * Reused for every report: initDeviceInfo rewrites each key before a report, so the text sent
     * always reflects the latest call.
     */
    private        JSONObject    states         = new JSONObject();
    /**
     * Maps TV uid to the time in ms it was last confirmed, either by a successful report naming it
     * or by a type 2 UDP message. UpdateDeviceStateThread drops entries older than 60 s.
     */
    private        Map<String, Long>            mTogetherMap    = new ConcurrentHashMap<>();
    /**
     * Maps TV uid to the time it was first listed by getDistrustTvs. Every access in this class
     * locks this map itself, because a plain HashMap is shared with CheckTvStateThread.
     */
    private        HashMap<String, Long>        mDistrustTvList = new HashMap<>();
    /**
     * Last location that was reported, or the seed from registerGpsListener. New fixes are
     * compared with it at the precision of DeviceInfoUtils.convertFormat.
     */
    private        Location                     mLastLocation;
    private        LocationManager              mLocationManager;
    /**
     * SSID recorded by startMC. networkStateChange compares against it and replaces it only when
     * the network really changed.
     */
    private        String ssid;
    /**
     * Sender and receiver filter strings written into every probe by UdpMessage.make.
     */
    private String senderFilter = "com.multiscreen.framework.send.app";
    private String receiverFilter = "com.multiscreen.framework.receiver.isbox";

    /**
     * Loop condition of both polling threads. It becomes true only when an init report succeeds
     * and false in stopMC, which ends the threads after their current sleep.
     */
    private boolean mCheckTvFlag = false;


    /**
     * Minimum movement in metres, together with a 30000 ms minimum interval, before the location
     * provider delivers another update.
     */
    private int     mMinDistance     = 100;
    private MCModel mModel;


    /**
     * mModel is always null at this point, so every instance gets its own MCModel.
     */
    public MsConnectManager() {
        if (mModel == null) {
            mModel = new MCModel();
        }
    }

    /**
     * Checks twice, outside and inside the lock, so that only the first callers pay for
     * synchronization and at most one instance is created.
     */
    public static MsConnectManager getInstance() {
        if (msConnectManager == null) {
            synchronized (lock) {
                if (msConnectManager == null) {
                    msConnectManager = new MsConnectManager();
                }
            }
        }
        return msConnectManager;
    }

    /**
     * Rebuilds states from the current user, location and Wi-Fi details, adding the given
     * tvAnonymousUid. reportDeviceInfo calls it just before each send.
     */
    public void initDeviceInfo(String tvAnonymousUid) {
        UserInfoBean user = UserService.getInstance().getUser();
        Location location = DeviceInfoUtils.getLocation(App.singleton);
        String  longitude = "";
        String  latitude  = "";
        // With no known location, longitude and latitude are sent as empty strings rather than
        // omitted.
        if (location != null) {
            longitude = location.getLongitude() + "";
            latitude = location.getLatitude() + "";
        }
        String intranetIp = InternetUtil.getLocalIP(InternetUtil.getNetworkType(App.singleton));
        String ssid       = InternetUtil.getSSID(App.singleton);
        String gateWay    = InternetUtil.getWifiGateWay(App.singleton);
        try {
            states.put("longitude", longitude);          //        ,经度
            states.put("latitude", latitude);            //        ,纬度
            states.put("intranetIp", intranetIp);        //        ,内网ip地址
            states.put("ssid", ssid);                    //        ,终端所连接的wifi的名称
            states.put("gateWay", gateWay);              //        ,wifi网关
            states.put("type", "APP");                   //        ,终端类型
            states.put("typeId", user.getUid());         //        ,用户uid
            states.put("result", "");
            states.put("tvAnonymousUid", tvAnonymousUid);//        ,要连接的电视的tvUid
            // org.json removes a key when it is put with a null value, so templateId, serviceAddr,
            // jIdAddr and tvName never appear in the JSON text.
            states.put("templateId", null);
            states.put("jId", user.getJid());            //        ,用户jid
            states.put("nickName", user.getNickName());  //        ,用户昵称
            states.put("serviceAddr", null);
            states.put("jIdAddr", null);
            states.put("tvName", null);
            states.put("faceImg", user.getFaceImg());    //        ,头像
            states.put("gateWayMac", InternetUtil.getGateWayMac(gateWay));    //        ,网关mac
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void init() {
        Log.i(TAG, "init() start");
        Log.i(TAG, "init() end");
    }

    /**
     * On first start it begins statistics monitoring and reports with the caller's init flag; a
     * success with init true then starts the threads and GPS listening. When already started it
     * sends a Disconnect|Connect report with init false, so no new threads are started.
     */
    public void startMC(boolean init) {
        Log.i(TAG, "startMC() start");

        if (IS_START_MC) {
            Map<String, String> args = new HashMap<>();
            args.put("init", "false");
            args.put("reportType", "NOSCANCODE");
            args.put("operType", "Disconnect|Connect");
            reportDeviceInfo("", args);
        } else {
            HttpStatisticsNative.getInstance().startMonitoring(App.singleton);
            Map<String, String> args = new HashMap<>();
            args.put("init", "" + init);
            args.put("reportType", "NOSCANCODE");
            args.put("operType", "State_Start|State_Login");
            reportDeviceInfo("", args);

        }


        // Recorded at once, not after the report succeeds, so a network change seen afterwards is
        // compared with this SSID.
        ssid = InternetUtil.getSSID(App.singleton);
        Log.i(TAG, "startMC() end");
    }

    /**
     * Undoes startMC: it ends monitoring, stops the threads and location updates, clears both TV
     * tables, posts event 6011 and empties the cached device list and default device.
     */
    public void stopMC() {
        Log.i(TAG, "stopMC() start");

        HttpStatisticsNative.getInstance().endMonitoring();


        // Both polling loops check this flag only after sleeping, so they may run one more pass,
        // up to 2 s or 5 s later.
        mCheckTvFlag = false;
        IS_START_MC = false;
        synchronized (mDistrustTvList) {
            mDistrustTvList.clear();
        }
        mTogetherMap.clear();
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }

        EventBus.getDefault().post(new MessageEvent(6011));

        DevicesService.getInstance().deleteAll();
        App.getInstance().mDefaultDevice = new FamilyDevice();
        Log.i(TAG, "stopMC() end");

    }

    /**
     * Handles one TV UDP datagram whose body is an int type followed by a tvUid string. Type 1
     * forgets the TV, type 2 refreshes it or reports an unknown TV, and type 3 confirms a probed
     * TV. Other types and messages that fail to parse are ignored.
     */
    public void handleTvUdpMsg(byte[] messageExt) {
        Log.i(TAG, "handleTvUdpMsg() start");
        // The packet only wraps the array, and getData returns that same buffer, so data is
        // messageExt itself.
        DatagramPacket  datagramPacket = new DatagramPacket(messageExt, messageExt.length);
        byte[] data = datagramPacket.getData();
        UdpMessage udpMessage = new UdpMessage();
        if (udpMessage.unmake(data)) {
            BytesStream bytesStream = new BytesStream(udpMessage.getBody());
            int  type  = bytesStream.readInt();
            String tvUid = bytesStream.readString();
            Log.d(TAG, "callbackFromNative() data : type = " + type + "; tvUid = " + tvUid);

            switch (type) {
                case 1:
                    synchronized (mTogetherMap) {
                        mTogetherMap.remove(tvUid);
                    }
                    break;
                case 2:
                    // A known TV just gets a new timestamp. An unknown one is reported with its
                    // uid and init false, and only a successful report adds it to mTogetherMap
                    // through notGprsReportSuccess.
                    if (!TextUtils.isEmpty(tvUid)) {
                        synchronized (mTogetherMap) {
                            if (mTogetherMap.containsKey(tvUid)) {
                                mTogetherMap.put(tvUid, System.currentTimeMillis());
                            } else {
                                Map<String, String> args = new HashMap<>();
                                args.put("init", "false");
                                args.put("reportType", "NOSCANCODE");
                                args.put("operType", "Ukonwn");
                                reportDeviceInfo(tvUid, args);
                            }
                        }
                    }
                    break;
                case 3:
                    synchronized (mDistrustTvList) {
                        // Acts only on a TV still waiting in mDistrustTvList. It confirms every TV
                        // currently in mTogetherMap as sameNet, not the replying uid, and then
                        // drops the pending entry so CheckTvStateThread will not later report it
                        // as notSameNet.
                        if (mDistrustTvList.containsKey(tvUid)) {
                            StringBuilder mTogetherTvUids = new StringBuilder();
                            for (String tvUidKey : mTogetherMap.keySet()) {
                                mTogetherTvUids.append(tvUidKey);
                                mTogetherTvUids.append(",");
                            }
                            // Drops the trailing comma: keys A and B give "A,B" in map order, and
                            // an empty map sends an empty string.
                            if (mTogetherTvUids.length() > 0) {
                                mTogetherTvUids.deleteCharAt(mTogetherTvUids.length() - 1);
                            }
                            Log.d(TAG, "mTogetherTvUids =" + mTogetherTvUids.toString());
                            confirmTvNet(mTogetherTvUids.toString(), "sameNet");
                            mDistrustTvList.remove(tvUid);
                            Log.d(TAG, "tvList remove tvUid=" + tvUid + ",tvList size=" + mDistrustTvList.size());
                        }
                    }
                    break;
            }
        }

        Log.i(TAG, "handleTvUdpMsg() end");
    }

    /**
     * Acts only while started and connected, and only when the SSID differs from the recorded one.
     * A change is reported with an operType chosen by network type, and both TV tables are cleared
     * because TVs found on the old network no longer apply.
     */
    public void networkStateChange(Context context) {
        Log.i(TAG, "networkStateChange() start");
        if (IS_START_MC && InternetUtil.isNetworkConnected(App.singleton)) {
            String curSsid = InternetUtil.getSSID(App.singleton);
            if (curSsid.equals(ssid)) {
                Log.d(TAG, "network is not changed and ssid = " + curSsid);
            } else {
                ssid = curSsid;
                String networkType = InternetUtil.getNetWorkType(App.singleton);

                String operType     = "Ukonwn";
                // Only WIFI and 4G have their own operType; 3G, 2G and any other value are all
                // reported as Ukonwn.
                switch (networkType) {
                    case "WIFI":
                        operType = "State_Wifi";
                        break;
                    case "4G":
                        operType = "State_4G";
                        break;
                    case "3G":
                        operType = "Ukonwn";
                        break;
                    case "2G":
                        operType = "Ukonwn";
                        break;
                    default:
                        operType = "Ukonwn";
                        break;
                }
                Map<String, String> args = new HashMap<>();
                args.put("init", "false");
                args.put("reportType", "NOSCANCODE");
                args.put("operType", operType);
                reportDeviceInfo("", args);
                synchronized (mDistrustTvList) {
                    mDistrustTvList.clear();
                }
                mTogetherMap.clear();

            }
        }
        Log.i(TAG, "networkStateChange() end");
    }

    /**
     * Prefers the network location provider and falls back to GPS only when the network provider
     * is missing or disabled. When neither is usable, no updates are requested and nothing beyond
     * logging happens.
     */
    public void registerGpsListener(Context context) {
        Log.i(TAG, "registerGpsListener() start");

        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Seeds the last location so that a first update at the same position sends no report.
        mLastLocation = DeviceInfoUtils.getLocation(context);

        boolean isNetEnable = false;//网络定位是否已启用

        if (mLocationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                isNetEnable = true;
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 30000, mMinDistance, mLocationListener);

            } else {
                Log.d(TAG, "provider LocationManager.NETWORK_PROVIDER is not enabled");
            }
        }

        if (!isNetEnable) {
            Log.d(TAG, "not provider LocationManager.NETWORK_PROVIDER.");

            if (mLocationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 30000, mMinDistance, mLocationListener);

                } else {
                    Log.d(TAG, "provider LocationManager.GPS_PROVIDER is not enabled");
                }
            } else {
                Log.d(TAG, "not provider LocationManager.GPS_PROVIDER.");
            }
        }
        Log.i(TAG, "registerGpsListener() end");
    }

    /**
     * Turns location updates into GPRS reports. The other provider callbacks only log.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onProviderDisabled(String provider) {
            Log.d(TAG, "Provider now is disabled..");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d(TAG, "Provider now is enabled..");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d(TAG, "Provider onStatusChanged");
        }

        @Override
        public void onLocationChanged(Location location) {

            Log.d(TAG, "Provider onLocationChanged == > latitude :" + location.getLatitude() + " ;longitude : " + location.getLongitude() + " ;time : " + StringUtil.getCurrentTime(location.getTime()));

            // Positions are compared as formatted strings, so moves smaller than convertFormat's
            // precision count as unchanged and send nothing.
            if (null != mLastLocation
                    && DeviceInfoUtils.convertFormat(mLastLocation.getLatitude()).equals(DeviceInfoUtils.convertFormat(location.getLatitude()))
                    && DeviceInfoUtils.convertFormat(mLastLocation.getLongitude()).equals(DeviceInfoUtils.convertFormat(location.getLongitude()))) {
                Log.d(TAG, "onLocationChanged location is not changed");
            } else {
                // Stored before the report is sent, so a failed report is not retried for the same
                // position.
                mLastLocation = location;
                Map<String, String> args = new HashMap<>();
                args.put("init", "false");
                args.put("reportType", "GPRS");
                args.put("operType", "Ukonwn");
                reportDeviceInfo("", args);

            }
        }
    };


    /**
     * 自己的登录信息
     */
    public void reportDeviceInfo(String tvUid, Map<String, String> params, final BaseModelCallBack<Boolean> callBack) {
        Log.i(TAG, "reportDeviceInfo() start");

        // Each report refreshes states for this tvUid and adds its JSON text to params in place.
        // The callback reads reportType and init back from params, so callers must supply both
        // keys.
        initDeviceInfo(tvUid);
        params.put("states", states.toString());


        mModel.reportDeviceInfo(params, new BaseModelCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                // Only code 0 counts as success. Any other code (2: the platform knows no such
                // TV) reaches callBack as false and changes no state.
                if (response.getCode() == 0) {
                    if (callBack != null) {
                        callBack.onResponse(true);
                    }
                    // A GPRS success only logs. Any other success goes to notGprsReportSuccess,
                    // where Boolean.valueOf turns "true" (in any case) into true and every other
                    // value into false.
                    if (params.get("reportType").equals("GPRS")) {
                        gprsReportSuccess();
                    } else {
                        notGprsReportSuccess(Boolean.valueOf(params.get("init")), tvUid);
                    }

                } else {
                    Log.i(TAG, "reportDeviceInfo error : " + response.getMessage());
                    if (callBack != null) {
                        callBack.onResponse(false);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // A transport failure passes the error through unchanged and changes no state, so
                // IS_START_MC stays as it was.
                if (callBack != null) {
                    callBack.onFailure(error);
                }
                Log.i(TAG, "reportDeviceInfo error : " + error);

            }
        });
        Log.i(TAG, "reportDeviceInfo() end");
    }

    /**
     * Same report with no callback, used by the internal triggers, which ignore the outcome.
     */
    public void reportDeviceInfo(String tvUid, Map<String, String> params) {
        reportDeviceInfo(tvUid, params, null);
    }

    private void gprsReportSuccess() {
        Log.i(TAG, "gprsReportSuccess() start");
        Log.i(TAG, "gprsReportSuccess() end");
    }

    /**
     * Called after every successful non-GPRS report. Only init true starts both polling threads
     * and location updates; every call sets IS_START_MC and posts event 6010.
     */
    private void notGprsReportSuccess(boolean initType, String tvUid) {
        Log.i(TAG, "notGprsReportSuccess() start");
        if (initType) {
            mCheckTvFlag = true;
            new CheckTvStateThread().start();
            new UpdateDeviceStateThread().start();
            registerGpsListener(App.singleton);
        }
        IS_START_MC = true;
        EventBus.getDefault().post(new MessageEvent(6010));
        // An empty tvUid, as in the start, network and location reports, adds nothing to
        // mTogetherMap.
        if (!TextUtils.isEmpty(tvUid)) {
            mTogetherMap.put(tvUid, System.currentTimeMillis());
        }
        Log.i(TAG, "notGprsReportSuccess() end");

    }

    /**
     * 同家庭房间确认
     */
    public void confirmTvNet(String tvUids, String identityNet) {
        Log.i(TAG, "confirmTvNet() start");
        // The server's answer is ignored and failures are only logged, so the TV tables do not
        // depend on whether the confirmation arrives.
        mModel.confirmTvNet(tvUids, identityNet, new BaseModelCallBack() {
            @Override
            public void onResponse(Object response) {
            }

            @Override
            public void onFailure(String error) {
                Log.i(TAG, "confirmTvNet error : " + error);

            }
        });
        Log.i(TAG, "confirmTvNet() end");
    }

    /**
     * 查询绑定列表
     */
    public void getTvList(final int operType, final BaseModelCallBack<List<FamilyDevice>> callBack, String getType) {
        Log.i(TAG, "getTvList() start");
        // operType 2 answers from the local cache only and calls onFailure with an empty string
        // when it is empty. Any other value fetches from the server, rebuilds the cache and picks
        // mDefaultDevice, and in that path callBack is never called.
        if (operType == 2) {
            List<FamilyDevice> deviceList = DevicesService.getInstance().getDeviceList();
            if (deviceList.size() > 0) {
                callBack.onResponse(deviceList);
            } else {
                callBack.onFailure("");
            }

        } else {
            mModel.getTvList(new BaseModelCallBack<Devices>() {
                @Override
                public void onResponse(Devices response) {
                    // Any code other than "0" leaves the cache and the default device unchanged
                    // and calls nothing.
                    if (response.getCode().equals("0")) {
                        List<FamilyDevice> familyDevices = new ArrayList<>();

                        // The "deviceid" preference overrides the in-memory default TV uid
                        // whenever they differ, including when the preference is empty.
                        String storeTvUid = SaveValueToShared.getInstance().getStringFromSP(App.getInstance().getApplicationContext(),
                                                                                            "deviceid",
                                                                                            "");
                        String defaultTvUid = App.getInstance().mDefaultDevice.getTvUid();
                        if (!TextUtils.equals(storeTvUid, defaultTvUid)) {
                            defaultTvUid = storeTvUid;
                        }
                        int selectPos  = -1; //当前选中的
                        int defaultPos = 0; //默认用户的


                        for (Devices.OwnerListBean bean : response.getOwnerList()) {
                            // The numbering restarts at 1 for each owner. An owner with three TVs
                            // gives them 1, 2 and 3, while an owner with a single TV gets 0.
                            int index = 0;

                            for (Devices.OwnerListBean.TvListBean item : bean.getTvList()) {
                                FamilyDevice device = new FamilyDevice();

                                index++;

                                // A nickname stored locally for this TV takes precedence over the
                                // owner's name. The raw owner name is always kept separately.
                                String name = DevicesService.getInstance().getNickName(item.getTvUid());
                                if (TextUtils.isEmpty(name)) {
                                    name = bean.getOwnerNickName();
                                }

                                device.setOwnerNickName(name);
                                device.setOwnerUid(bean.getOwnerUid());
                                device.setState(item.getState());
                                device.setTvUid(item.getTvUid());
                                device.setRelationType(bean.getRelationType());
                                device.setJid(item.getTvJid());
                                device.setRawNickName(bean.getOwnerNickName());
                                if (bean.getTvList().size() > 1) {
                                    device.setNum(index);
                                } else {
                                    device.setNum(0);
                                }
                                // Holds the index the device is about to take. If several TVs
                                // match, the last one wins.
                                if (TextUtils.equals(item.getTvUid(), defaultTvUid)) {
                                    selectPos = familyDevices.size();
                                }
                                // defaultPos follows each DEFAULTUSER device added while selectPos
                                // is still -1, so it ends on the last such device.
                                if (selectPos == -1 && TextUtils.equals("DEFAULTUSER", bean.getRelationType())) {
                                    defaultPos = familyDevices.size();
                                }

                                familyDevices.add(device);
                            }
                        }

                        // The cache is replaced as a whole, so TVs no longer returned by the
                        // server disappear from it.
                        DevicesService.getInstance().deleteAll();
                        DevicesService.getInstance().insertList(familyDevices);
                        // -1 stands for "no match", in which case the DEFAULTUSER position is
                        // used. With neither, the first device is chosen.
                        if (selectPos == -1) {
                            selectPos = defaultPos;
                        }
                        // An empty list clears mDefaultDevice and posts no event.
                        if (familyDevices.size() > 0) {
                            App.getInstance().mDefaultDevice = familyDevices.get(selectPos);
                            EventBus.getDefault().post(new MessageEvent(6012));

                        } else {
                            App.getInstance().mDefaultDevice = new FamilyDevice();
                        }
                    }
                }

                @Override
                public void onFailure(String error) {
                    // On failure the cache and the default device are cleared, so later operType 2
                    // calls fail until a fetch succeeds.
                    DevicesService.getInstance().deleteAll();
                    App.getInstance().mDefaultDevice = new FamilyDevice();
                    Log.i(TAG, "getTvList() error : " + error);

                }
            }, getType);
        }
        Log.i(TAG, "getTvList() end");
    }

    /**
     * 添加房间
     */
    public void createRelation(String tvAnonymousUid, BaseModelCallBack<Boolean> callBack) {
        Log.i(TAG, "createRelation() start");
        // This and the methods below pass straight to mModel, and callBack receives the model's
        // result unchanged.
        mModel.createRelation(tvAnonymousUid, callBack);
        Log.i(TAG, "createRelation() end");

    }

    /**
     * 删除房间
     */
    public void removeRelation(String tvAnonymousUid, BaseModelCallBack<Boolean> callBack) {
        Log.i(TAG, "removeRelation() start");
        mModel.removeRelation(tvAnonymousUid, callBack);
        Log.i(TAG, "removeRelation() end");

    }

    /**
     * 生成二维码的内容
     */
    public void makeQRCode(final BaseModelCallBack<String> callBack) {
        Log.i(TAG, "makeQRCode() start");
        mModel.makeQRCode(callBack);
        Log.i(TAG, "makeQRCode() end");

    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(BaseModelCallBack<Boolean> callBack) {
        Log.i(TAG, "updateUserInfo() start");
        mModel.updateUserInfo(callBack);
        Log.i(TAG, "updateUserInfo() end");

    }

    /**
     * 消息列表
     */
    public void getMsgList(int pageNo, BaseModelCallBack<MsgBean> callBack) {
        Log.i(TAG, "getMsgList() start");
        mModel.getMsgList(pageNo, callBack);
        Log.i(TAG, "getMsgList() end");

    }

    /**
     * 获取消息详情
     */
    public void getMsgDetails(String msgId, BaseModelCallBack<MsgDetailBean> callBack) {
        Log.i(TAG, "getMsgDetails() start");
        mModel.getMsgDetails(msgId, callBack);


        Log.i(TAG, "getMsgDetails() end");
    }

    /**
     * 删除消息
     */
    public void deleteMsg(String msgId, BaseModelCallBack<Boolean> callBack) {
        Log.i(TAG, "deleteMsg() start");
        mModel.deleteMsg(msgId, callBack);
        Log.i(TAG, "deleteMsg() end");

    }

    /**
     * 获取未读消息数量
     */
    public void getMsgUnReadCount(BaseModelCallBack<Integer> callBack) {
        Log.i(TAG, "getMsgUnReadCount() start");
        mModel.getMsgUnReadCount(callBack);
        Log.i(TAG, "getMsgUnReadCount() end");

    }

    /**
     * 获取用户userUid xmpp相关
     */
    public void getJidXmpp(BaseModelCallBack<BaseBean> callBack) {
        Log.i(TAG, "getJidXmpp() start");
        mModel.getJidXmpp(callBack);
        Log.i(TAG, "getJidXmpp() end");

    }

    public void getRoomId(String channelId, BaseModelCallBack callBack) {
        Log.i(TAG, "getChannelRoom() start");

        mModel.getRoomId(channelId, callBack);
        Log.i(TAG, "getChannelRoom() end");

    }



    public void getOnlineNum(String channelId, BaseModelCallBack callBack) {
        Log.i(TAG, "getOnlineNum() start");

        mModel.getOnlineNum(channelId, callBack);
        Log.i(TAG, "getOnlineNum() end");

    }

    public void sendMessage(String json, BaseModelCallBack callBack) {
        Log.i(TAG, "sendMessage() start");

        mModel.sendMessage(json, callBack);
        Log.i(TAG, "sendMessage() end");
    }

    /**
     * Acts only on Wi-Fi. For each TV the server returns, it lists the TV as pending and sends it
     * 10 UDP probes carrying its uid. Probing runs inside the response callback and sleeps 100 ms
     * between sends, so three TVs hold that thread for about 3 s.
     */
    public void getDistrustTvs() {
        Log.i(TAG, "getDistrustTvs() start");
        String networkType = InternetUtil.getNetWorkType(App.singleton);
        if (!TextUtils.isEmpty(networkType)) {
            if (networkType.equals("WIFI")) {

                mModel.getDistrustTvs(new BaseModelCallBack<DistrustTvs>() {
                    @Override
                    public void onResponse(DistrustTvs response) {
                        List<DistrustTvs.DistrustTvsBean> distrustTvs = response.getDistrustTvs();
                        Log.d(TAG, "distrustTvs size : " + distrustTvs.size());

                        for (int i = 0; i < distrustTvs.size(); i++) {
                            final DistrustTvs.DistrustTvsBean distrustTvsBean = distrustTvs.get(i);
                            String insideIp = distrustTvsBean.getInsideIp();
                            String tvUid    = distrustTvsBean.getTvUid();

                            synchronized (mDistrustTvList) {
                                // An existing entry keeps its first timestamp, so the 5 s timeout
                                // in CheckTvStateThread counts from the first listing, not from a
                                // repeat.
                                if (!mDistrustTvList.containsKey(tvUid)) {
                                    mDistrustTvList.put(tvUid, System.currentTimeMillis());
                                }
                            }

                            BytesStream byteStream = new BytesStream();
                            byteStream.writeString(tvUid);
                            byte[] data = byteStream.getBuffer().getBuffer();
                            UdpMessage udpMessage = new UdpMessage();
                            // Connectivity is checked per TV. An unsent probe still leaves the TV
                            // listed, so it times out and is reported as notSameNet unless a type
                            // 3 reply arrives.
                            if (InternetUtil.isNetworkConnected(App.singleton)) {
                                for (int n = mSendInterval; n > 0; n--) {
                                    HttpStatisticsNative.getInstance().sendUdp(insideIp, udpMessage.make(senderFilter, receiverFilter, data), senderPort);
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Log.i(TAG, "getDistrustTvs() error : " + error);

                    }
                });
            }
        }
        Log.i(TAG, "getDistrustTvs() end");

    }

    /**
     * Checks every 2 s while mCheckTvFlag is set. TVs listed
     * more than 5 s ago without a reply are removed and reported as notSameNet in a single
     * comma-separated call. For example, a TV listed at 1000 ms is reported when checked at 6500
     * ms but stays when checked at 5800 ms.
     */
    class CheckTvStateThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (mCheckTvFlag) {
                synchronized (mDistrustTvList) {
                    long          curTime           = 0;
                    StringBuilder mUnTogetherTvUids = new StringBuilder();
                    // Entries are removed through the iterator, because removing from a HashMap
                    // while looping over it any other way throws ConcurrentModificationException.
                    Iterator<Map.Entry<String, Long>> it = mDistrustTvList.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, Long> entry = it.next();
                        curTime = System.currentTimeMillis();
                        if (curTime > (entry.getValue() + 5 * 1000)) {
                            mUnTogetherTvUids.append(entry.getKey());
                            mUnTogetherTvUids.append(",");
                            it.remove();
                        }
                    }

                    if (mUnTogetherTvUids.length() > 0) {
                        mUnTogetherTvUids.deleteCharAt(mUnTogetherTvUids.length() - 1);
                    }

                    final String tempStr = mUnTogetherTvUids.toString();
                    if (!TextUtils.isEmpty(tempStr)) {
                        // All timed-out TVs of one pass go in a single call, and the lock is still
                        // held, so no type 3 reply can be handled for them in between.
                        confirmTvNet(tempStr, "notSameNet");
                    }
                }

                try {
                    // Sleeps outside the lock so that UDP handling and getDistrustTvs can update
                    // the pending table between passes.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    Log.d(TAG, "InterruptedException : " + e.getMessage());
                }
            }
        }
    }

    /**
     * Checks every 5 s while mCheckTvFlag is set: TVs not refreshed by a type 2 message for more than 60 s are dropped
     * from mTogetherMap. Removing through the map while iterating is allowed because its
     * ConcurrentHashMap iterators do not throw on concurrent change.
     */
    class UpdateDeviceStateThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (mCheckTvFlag) {
                long curTime = 0;
                // Held during the whole pass, so type 1 and type 2 messages wait until the sweep
                // ends.
                synchronized (mTogetherMap) {
                    Iterator<Map.Entry<String, Long>> it = mTogetherMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, Long> entry = it.next();
                        curTime = System.currentTimeMillis();
                        // For example, a TV last seen at 10000 ms is dropped by the first pass
                        // after 70000 ms.
                        if (curTime > (entry.getValue() + 60 * 1000)) {
                            mTogetherMap.remove(entry.getKey());
                        }
                    }
                }

                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    Log.d(TAG, "InterruptedException : " + e.getMessage());
                }
            }
        }
    }

    /**
     * Passes straight to mModel. The result reaches callBack unchanged, and no local state changes
     * here.
     */
    public void modifyMsgState(String msgId, BaseModelCallBack<Boolean> callBack){
        Log.i(TAG, "modifyMsgState() start");
        mModel.modifyMsgState(msgId,callBack);
        Log.i(TAG, "modifyMsgState() end");

    }
}
