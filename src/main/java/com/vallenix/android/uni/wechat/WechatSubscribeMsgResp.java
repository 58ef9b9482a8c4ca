package com.vallenix.android.uni.wechat;

import java.io.Serializable;

/**
 * WeChat's reply to a subscribe-message request, as the "receive_subscribe_resp" broadcast carries it
 * under "wechat_subscribe_resp": the user's action ("confirm" or "cancel"), the user's openId, and
 * the scene and reserved text of the request.
 */
public class WechatSubscribeMsgResp implements Serializable {
    public String action;
    public String openId;
    public int scene;
    public String reserved;
}
