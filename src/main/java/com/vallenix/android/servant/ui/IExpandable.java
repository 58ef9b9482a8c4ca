/*
 * Contract for views that can expand, collapse or switch between the two.
 */
package com.vallenix.android.servant.ui;

public interface IExpandable {
    public void toggle();

    public void expand();

    public void collapse();
}
