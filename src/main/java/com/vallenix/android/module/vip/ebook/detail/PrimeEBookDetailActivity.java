package com.vallenix.android.module.vip.ebook.detail;

/**
 * A premium class's e-book task opens its book here (/prime/ebook/{ebookId}/detail): the member
 * e-book's detail, the id from the path.
 */
public class PrimeEBookDetailActivity extends EBookDetailActivity {
}
