package com.vallenix.android.common.network.form;

/**
 * The size an image is asked for: the server scales it to width x height; with strict it keeps
 * exactly that size, otherwise it keeps the image's proportions within it.
 */
public class GetImageForm extends BaseForm {
    private static final String PARAM_WIDTH = "width";
    private static final String PARAM_HEIGHT = "height";
    private static final String PARAM_STRICT = "strict";

    public GetImageForm(int width, int height, boolean strict) {
        addParam(PARAM_WIDTH, width);
        addParam(PARAM_HEIGHT, height);
        addParam(PARAM_STRICT, strict);
    }
}
