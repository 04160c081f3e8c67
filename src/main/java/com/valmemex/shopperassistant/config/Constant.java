/*
 * Static lookup tables: a channel-name-to-id map, the express company choices and the share
 * platforms. Each is built once when its class initialises.
 */
package com.valmemex.shopperassistant.config;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valmemex.shopperassistant.model.bean.delivery.Express;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用常量：渠道号、快递公司列表、分享平台
 */
public class Constant {

    /**
     * UMENG_CHANNEL 渠道名 → 版本检测用的渠道 id（未知渠道按 1）
     */
    public static class Channel {
        /**
         * The map is read-only. get on a channel name that is not listed returns null, so the
         * caller must apply its own default.
         */
        public static final Map<String, Integer> channelIds;

        static {
            Map<String, Integer> map = new HashMap<>();
            map.put("official", 1);
            map.put("yingyongbao", 2);
            map.put("huawei", 3);
            map.put("xiaomi", 4);
            map.put("oppo", 5);
            map.put("vivo", 6);
            channelIds = Collections.unmodifiableMap(map);
        }
    }

    /**
     * 快递公司，第 0 项为提示项
     */
    public static class ExpressList {
        /**
         * Copied into an ArrayList and wrapped, so add or set throws
         * UnsupportedOperationException. Real companies start at index 1. Index 0 has an empty
         * code, and a spinner shows it through Express.toString.
         */
        public static final List<Express> expresses = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(
                new Express("请选择快递公司", ""),
                new Express("顺丰速运", "SF"),
                new Express("圆通速递", "YTO"),
                new Express("中通快递", "ZTO"),
                new Express("申通快递", "STO"),
                new Express("韵达快递", "YD"),
                new Express("百世快递", "HTKY"),
                new Express("中国邮政", "YZPY"),
                new Express("EMS", "EMS"),
                new Express("京东物流", "JD"),
                new Express("天天快递", "HHTT"),
                new Express("德邦物流", "DBL"))));
    }

    public static class ShareMediaList {
        /**
         * WeChat chat and WeChat moments, as Umeng SHARE_MEDIA values, in this order.
         */
        public static final SHARE_MEDIA[] shareMedias = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};
    }
}
