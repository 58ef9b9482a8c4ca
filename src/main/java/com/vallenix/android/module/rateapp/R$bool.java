/*
 * Gives each boolean resource name a compile-time int ID; a field holds the resource's identifier,
 * not its true or false value.
 */
package com.vallenix.android.module.rateapp;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
    public static final int large_screen = 2131034119;
    public static final int large_screen_device = 2131034120;
    public static final int mtrl_btn_textappearance_all_caps = 2131034121;
}
