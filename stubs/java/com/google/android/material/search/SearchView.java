package com.google.android.material.search;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ui.MultiTextWatcher;

// Stand-in: Material 1.8's SearchView (newer than the Material 1.4 this build can compile): an edit text with a clear
// button above the views it holds (its content, such as a results list), hidden until shown. As the real one, when it
// is anchored (layout_anchor) to a SearchBar in a CoordinatorLayout, tapping the bar shows it.
public class SearchView extends LinearLayout {
  public enum TransitionState { HIDING, HIDDEN, SHOWING, SHOWN }

  private final EditText editText;
  public final ImageButton clearButton;
  private TransitionState currentTransitionState = TransitionState.HIDDEN;

  public SearchView(Context context) {
    this(context, null);
  }

  public SearchView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    LinearLayout row = new LinearLayout(context);
    addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    editText = new EditText(context);
    editText.setSingleLine(true);
    row.addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
    clearButton = new ImageButton(context);
    clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
    clearButton.setVisibility(GONE);
    clearButton.setOnClickListener(v -> editText.setText(""));
    row.addView(clearButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // the clear button shows while there is text (MultiTextWatcher's default kind)
    editText.addTextChangedListener(new MultiTextWatcher(2, this));
    setVisibility(GONE);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (getLayoutParams() instanceof CoordinatorLayout.LayoutParams && getParent() instanceof View) {
      View anchor = ((View) getParent()).findViewById(((CoordinatorLayout.LayoutParams) getLayoutParams()).getAnchorId());
      if (anchor instanceof SearchBar) {
        anchor.setOnClickListener(v -> show());
      }
    }
  }

  // Shown, it covers its parent's whole height when match_parent, also where the parent only wraps its content (a dialog)
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public void setHint(CharSequence hint) {
    editText.setHint(hint);
  }

  public EditText getEditText() {
    return editText;
  }

  public Editable getText() {
    return editText.getText();
  }

  public TransitionState getCurrentTransitionState() {
    return currentTransitionState;
  }

  public void show() {
    setVisibility(VISIBLE);
    // Goes straight to SHOWN with no animation; Material passes through SHOWING.
    currentTransitionState = TransitionState.SHOWN;
    // Only focuses the field; Material also opens the soft keyboard by default.
    editText.requestFocus();
  }

  public void hide() {
    // Straight to HIDDEN; Material passes through HIDING.
    setVisibility(GONE);
    currentTransitionState = TransitionState.HIDDEN;
  }
}
