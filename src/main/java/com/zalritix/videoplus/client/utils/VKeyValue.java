/*
 * Defines the string codes for remote-control and handset input keys: power, settings, navigation,
 * digits, arrows, mute, rotation and volume. Only the string values matter at runtime, so renaming
 * a constant is harmless, but changing a value changes the key code that any code comparing
 * against it will see.
 */
package com.zalritix.videoplus.client.utils;

/**
 * 输入键值的定义
 */

public class VKeyValue {

    public static final String POWER = "power";//开关机键
    public static final String SETTING = "setteing";//设置键
    public static final String HOME = "home";//返回主页
    public static final String MENU = "menu";//菜单
    public static final String BACK = "back";//返回
    public static final String NUM_0 = "key_0";
    public static final String NUM_1 = "key_1";
    public static final String NUM_2 = "key_2";
    public static final String NUM_3 = "key_3";
    public static final String NUM_4 = "key_4";
    public static final String NUM_5 = "key_5";
    public static final String NUM_6 = "key_6";
    public static final String NUM_7 = "key_7";
    public static final String NUM_8 = "key_8";
    public static final String NUM_9 = "key_9";
    public static final String UP = "up";
    public static final String DOWN = "down";
    public static final String LEFT = "left";
    public static final String RIGHT = "right";
    /**
     * The ENTER key is carried as "center", so code that matches on values must use that word, not
     * "enter".
     */
    public static final String ENTER = "center";
    public static final String CLEAR = "clear";
    public static final String MUTEON = "muteon";//静音
    public static final String MUTEOFF = "muteoff";
    public static final String TURNLEFT = "turnleft";//左旋
    public static final String TURNRIGHT = "turnright";
    
    //手柄
    public static final String VOLUME_UP="volAdd";
    public static final String VOLUME_DOWN="volDel";
    /**
     * These handset codes ("mute", "unMute") are separate strings from MUTEON and MUTEOFF above,
     * so the two mute pairs never compare equal.
     */
    public static final String VOLUME_MUTE="mute";
    public static final String VOLUME_UNMUTE="unMute";
}
