/*
 * Binds a sort-list row's name text, order button and root layout from its item view into
 * SortFilterViewHolder, and clears those fields again on unbind. Each lookup is required, so a row
 * layout missing one of these ids fails at bind time rather than later with a null field.
 */
package com.talvetia.ezglitch;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talvetia.zglitch.R;

public class SortFiltersActivity$SortFilterAdapter$SortFilterViewHolder_ViewBinding implements Unbinder {
  private SortFiltersActivity.SortFilterAdapter.SortFilterViewHolder target;

  public SortFiltersActivity$SortFilterAdapter$SortFilterViewHolder_ViewBinding(
      SortFiltersActivity.SortFilterAdapter.SortFilterViewHolder target, View source) {
    this.target = target;

    // Typed lookups also check the view class, so text_name must be a TextView and button_order an
    // ImageButton.
    target.mNameText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mNameText'", TextView.class);
    target.mOrderButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.button_order, "field 'mOrderButton'", ImageButton.class);
    target.mRootLayout = butterknife.internal.Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
  }

  @Override
  public void unbind() {
    SortFiltersActivity.SortFilterAdapter.SortFilterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameText = null;
    target.mOrderButton = null;
    target.mRootLayout = null;
  }
}
