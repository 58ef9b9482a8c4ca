package com.vallenix.android.servant.data;

/**
 * The top level of the flat tree (a category of questions).
 */
public class Category extends BaseCskItem {
}
