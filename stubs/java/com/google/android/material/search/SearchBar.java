package com.google.android.material.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

// Stand-in: Material 1.8's SearchBar (newer than the Material 1.4 this build can compile): a Toolbar showing the
// search text or its hint; tapping it opens the SearchView anchored to it.
public class SearchBar extends Toolbar {
  private final TextView textView;

  public SearchBar(Context context) {
    this(context, null);
  }

  public SearchBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    textView = new TextView(context);
    addView(textView, new Toolbar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }

  public void setHint(CharSequence hint) {
    textView.setHint(hint);
  }

  public void setText(CharSequence text) {
    textView.setText(text);
  }
}
