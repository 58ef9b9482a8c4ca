package com.vallenix.android.uni.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.network.form.IForm;

import unnamed.ApiUrls;
import unnamed.BaseApi;
import unnamed.EmptyForm;

/** The home's puzzle (scholarship quiz) banner: the image to show, none when the game is off. */
public class HomePuzzleApi extends BaseApi<IForm, HomePuzzleApi.ApiResult> {

    public HomePuzzleApi() {
        super(ApiUrls.getUrl("/android/puzzle/home"), EmptyForm.EMPTY_FORM_INSTANCE);
    }

    public static class ApiResult extends BaseData {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
