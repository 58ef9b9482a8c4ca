package com.vallenix.android.module.vip.rights.teacherencourage;

import com.vallenix.android.uni.activity.addon.WebBrowseActivity;

/**
 * The teachers' encouragement page (/teacherPump/browser), under the name the member route table
 * gives it: the tree's web page screen {@link WebBrowseActivity}, with its url and title parameters.
 */
public class EncourageWebBrowseActivity extends WebBrowseActivity {
}
