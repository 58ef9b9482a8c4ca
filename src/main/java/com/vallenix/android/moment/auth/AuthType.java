/*
 * A serializable data holder exposing an integer auth type plus a description and icon string,
 * through getters only.
 */
package com.vallenix.android.moment.auth;

import com.vallenix.android.common.data.BaseData;

import java.io.Serializable;

public class AuthType extends BaseData implements Serializable {
    private int authType;
    private String authDesc;
    private String authIcon;

    public int getAuthType() {
        return authType;
    }

    public String getAuthDesc() {
        return authDesc;
    }

    public String getAuthIcon() {
        return authIcon;
    }
}
