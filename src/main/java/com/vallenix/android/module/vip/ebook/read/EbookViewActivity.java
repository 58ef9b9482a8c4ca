package com.vallenix.android.module.vip.ebook.read;

/**
 * Reading a member e-book (/ebook/view, with "ebookId" or "eBookUrl"), under the name the member
 * route table gives it: the tree's reader {@link ReadEBookActivity}.
 */
public class EbookViewActivity extends ReadEBookActivity {
}
