package com.vallenix.android.module.vip.ebook.read;

import android.content.Intent;
import android.os.Bundle;

/**
 * A member e-book's PDF (/vip/ebook/{bookId}), under the name the member route table gives it: the
 * tree's {@link PdfViewActivity}, which reads the book's id as "ebookId".
 */
public class EbookPdfViewActivity extends PdfViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (!intent.hasExtra("ebookId") && intent.hasExtra("bookId")) {
            intent.putExtra("ebookId", String.valueOf(intent.getExtras().get("bookId")));
        }
        super.onCreate(savedInstanceState);
    }
}
