package cn.com.jalrenia.diamondpaint.mi.util;

/**
 * Xiaomi ad ids. These are placeholders: the publisher puts its own ids here.
 */
public class Constant {
	public static final String XIAOMI_AD_APPID = "XIAOMI_AD_APPID_PLACEHOLDER";
	public static final String XIAOMI_BANNER_SID = "XIAOMI_BANNER_SID_PLACEHOLDER";
	public static final String XIAOMI_FULL_VIDEO_SID = "XIAOMI_FULL_VIDEO_SID_PLACEHOLDER";
	public static final String XIAOMI_REWARD_VIDEO_SID = "XIAOMI_REWARD_VIDEO_SID_PLACEHOLDER";
}
