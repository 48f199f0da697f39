package compat;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import f.j_2;

// Adapter: ActionBarDrawerToggle on a Toolbar under the app build's invented name. Its fields are the ones the app's
// inlined syncState() reads: drawerLayout, open/closeDescription, warnedNoIcon, delegate (the Toolbar delegate), slider.
public class DrawerToggle extends ActionBarDrawerToggle {
  public final DrawerLayout drawerLayout;
  public final int openDescription = app.pg.circleoffifths.R.string.navigation_drawer_open;
  public final int closeDescription = app.pg.circleoffifths.R.string.navigation_drawer_close;
  public boolean warnedNoIcon;
  public final ToggleDelegate delegate;
  public final j_2 slider;

  public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
    super(activity, drawerLayout, toolbar, app.pg.circleoffifths.R.string.navigation_drawer_open,
        app.pg.circleoffifths.R.string.navigation_drawer_close);
    this.drawerLayout = drawerLayout;
    this.delegate = new ToolbarDelegate(toolbar);
    this.slider = new j_2(toolbar.getContext());
    setDrawerArrowDrawable(slider);
  }

  public void setPosition(float position) {
    if (position == 1.0F) {
      slider.setVerticalMirror(true);
    } else if (position == 0.0F) {
      slider.setVerticalMirror(false);
    }
    slider.setProgress(position);
  }

  static final class ToolbarDelegate implements ToggleDelegate {
    final Toolbar toolbar;
    final Drawable defaultNavigationIcon;

    ToolbarDelegate(Toolbar toolbar) {
      this.toolbar = toolbar;
      this.defaultNavigationIcon = toolbar.getNavigationIcon();
    }

    @Override
    public boolean a() {
      return true;
    }

    @Override
    public void e(j_2 upDrawable, int contentDescRes) {
      toolbar.setNavigationIcon(upDrawable);
      k(contentDescRes);
    }

    @Override
    public Drawable i() {
      return defaultNavigationIcon;
    }

    @Override
    public void k(int contentDescRes) {
      if (contentDescRes == 0) {
        toolbar.setNavigationContentDescription(null);
      } else {
        toolbar.setNavigationContentDescription(contentDescRes);
      }
    }

    @Override
    public Context q() {
      return toolbar.getContext();
    }
  }
}
