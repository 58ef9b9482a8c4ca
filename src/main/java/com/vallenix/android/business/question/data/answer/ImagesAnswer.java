package com.vallenix.android.business.question.data.answer;

/** An answer given as photos of the written answer (their urls). */
public class ImagesAnswer extends Answer {

    private String[] images;

    public ImagesAnswer() {
        type = IMAGES_TYPE;
    }

    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    @Override
    public boolean isDone() {
        return images != null && images.length > 0;
    }
}
