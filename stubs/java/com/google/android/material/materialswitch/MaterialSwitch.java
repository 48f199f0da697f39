package com.google.android.material.materialswitch;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.switchmaterial.SwitchMaterial;

// Stand-in: Material 1.8's MaterialSwitch (newer than the Material 1.4 this build can compile), as the Material 1.4
// switch it replaces.
public class MaterialSwitch extends SwitchMaterial {
  public MaterialSwitch(Context context) {
    super(context);
  }

  public MaterialSwitch(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
