package com.vallenix.android.question.common.pdf;

import java.io.Serializable;

/** A PDF the app downloads: its title, where it comes from and when it was downloaded (ms). */
public class PdfInfo implements Serializable {
    public String name;
    public String sourceUrl;
    public long time;
}
