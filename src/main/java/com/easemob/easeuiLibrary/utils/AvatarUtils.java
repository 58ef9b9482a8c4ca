/*
 * Picks a random default avatar for the customer, stores its index in private shared preferences,
 * and later loads the matching drawable into an ImageView. saveCustomerAvatar must run first in
 * the process, because it is the only place that assigns the static preferences handle that
 * isCustomerAvatarSaved and setCustomerAvatar read.
 */
package com.easemob.easeuiLibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.easemob.helpdeskdemo.R;

import java.util.Random;

import unnamed.ImageLoader;

public class AvatarUtils {

    private static final String PREFERENCE_AVATARS = "preference.avatars";
    private static final String KEY_AVATAR_ID ="avatarId";
    private static final String KEY_HAS_SET_AVATAR = "hasSetAvatar";

    //设置随机默认头像（4通道）只针对用户
    private static int[] customerAvatars = {
            R.drawable.avatar_customer_cat,
            R.drawable.avatar_customer_deer,
            R.drawable.avatar_customer_owl,
            R.drawable.avatar_customer_panda
    };
    private final static int randomMin = 0; // 随机数下限
    private final static int randomMax = 3; // 随机数上限
    private static SharedPreferences preferences = null;

    /**
     * 存储顾客头像
     */
    public static void saveCustomerAvatar(Context context){
        preferences = context.getSharedPreferences(PREFERENCE_AVATARS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =preferences.edit();
        // 生成随机数用来标记顾客所用头像
        Random random = new Random();
        // 生成 [0, max - min) 范围内的随机数
        int count = random.nextInt(randomMax - randomMin);
        // With bound 3 the count is 0, 1 or 2, and taking it modulo the four avatars leaves it
        // unchanged, so count 2 stores index 2.
        int mod = count % customerAvatars.length;
        editor.putInt(KEY_AVATAR_ID,mod + randomMin);
        // Stored as the int 1 rather than a boolean; isCustomerAvatarSaved compares against 1 and
        // uses -1 as its default.
        editor.putInt(KEY_HAS_SET_AVATAR,1);
        editor.commit();
    }

    public static boolean isCustomerAvatarSaved(){
        // Returns false until saveCustomerAvatar has run in this process, even if an earlier run
        // already stored the flag.
        return (preferences != null && preferences.getInt(KEY_HAS_SET_AVATAR , -1) == 1);
    }

    /**
     * 设置顾客头像
     */
    public static void setCustomerAvatar(ImageView avatar, Context context){
        // Falls back to index 0 (the cat drawable) when no id was stored.
        int id = preferences.getInt(AvatarUtils.KEY_AVATAR_ID, 0);
        ImageLoader.with(context).load(customerAvatars[id]).into(avatar);
    }

}
