/*
 * Binds the fragment's banner image, its two section containers, the section title and the two
 * lists by id from the inflated prime_entrance_fragment layout. Butterknife's
 * findRequiredViewAsType throws when a view is missing or has another type. Every one of these ids
 * must therefore exist in that layout. The fields stay package-visible so that this class can
 * assign them.
 */
package com.vallenix.android.uni.feature.prime_entrance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class PrimeEntranceFragment_ViewBinding implements Unbinder {
  private PrimeEntranceFragment target;

  public PrimeEntranceFragment_ViewBinding(PrimeEntranceFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.myPrimeServiceContainer = Utils.findRequiredViewAsType(source, R.id.my_prime_service_container, "field 'myPrimeServiceContainer'", ViewGroup.class);
    target.myPrimeServiceListView = Utils.findRequiredViewAsType(source, R.id.my_prime_service_list, "field 'myPrimeServiceListView'", RecyclerView.class);
    target.primeServiceContainer = Utils.findRequiredViewAsType(source, R.id.prime_service_container, "field 'primeServiceContainer'", ViewGroup.class);
    target.primeServiceTitleView = Utils.findRequiredViewAsType(source, R.id.prime_service_title, "field 'primeServiceTitleView'", TextView.class);
    target.primeServiceListView = Utils.findRequiredViewAsType(source, R.id.prime_service_list, "field 'primeServiceListView'", RecyclerView.class);
  }
}
