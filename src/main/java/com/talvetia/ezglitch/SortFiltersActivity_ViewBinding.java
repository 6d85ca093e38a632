/*
 * Binds SortFiltersActivity's list, the layout's android.R.id.list, which must be a
 * DragRecyclerView, and routes back-button clicks through BackClickListener. unbind clears both
 * once and throws on a second call.
 */
package com.talvetia.ezglitch;

import android.view.View;

import butterknife.Unbinder;

import com.talvetia.ezglitch.drag.DragRecyclerView;
import com.talvetia.zglitch.R;

public class SortFiltersActivity_ViewBinding implements Unbinder {
  private SortFiltersActivity target;

  private View backButtonView;

  public SortFiltersActivity_ViewBinding(SortFiltersActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", DragRecyclerView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.button_back, "method 'back'");
    backButtonView = view;
    // BackClickListener is debounced and calls target.back(), so rapid taps navigate back only
    // once.
    view.setOnClickListener(new BackClickListener(this, target));
  }

  @Override
  public void unbind() {
    SortFiltersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
