package app.glue;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsetsController;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.ads.ny0;
import com.google.android.gms.internal.ads.pw0;
import com.google.android.gms.internal.ads.py0;
import com.google.android.gms.internal.ads.ty0;
import com.google.android.gms.internal.ads.vt0;
import com.google.android.gms.internal.measurement.z4_2;
import com.google.android.gms.internal.play_billing.n1_2;

import e.e_2;
import e.w0_2;

import androidx.core.provider.FontsContractCompat.FontInfo;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import androidx.webkit.WebMessageCompat;
import androidx.webkit.internal.JavaScriptReplyProxyImpl;
import androidx.webkit.internal.WebMessageAdapter;

import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import k.y_2;

import m0.w_2;

import music.chord.Chord;
import music.chord.ChordItem;
import music.chord.Note;
import music.chord.Scale;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.AppHolder;
import app.ui.MatchingChordsFragment;
import app.ui.MultiScalesFragment;
import app.ui.ParamChangeListener;
import app.ui.ParamSelector;
import app.ui.ScalePracticeFragment;
import app.ui.SubscriptionFragment;

import billing.BillingStateListener;

// Shared callback; kind selects which target and behaviour each method uses.
public final class ChordChooserCallback
  implements ActionBarDrawerToggle.Delegate,
        MenuBuilder.Callback,
        MenuPresenter.Callback,
        OnApplyWindowInsetsListener,
        f0.m_2,
        j0.c_2,
        WebMessageListenerBoundaryInterface,
        ParamChangeListener,
        androidx.activity.result.ActivityResultCallback,
        BillingStateListener,
        be.tarsos.dsp.pitch.PitchDetector,
        s3.b_2
{
  public final int kind;
  public final Object target;

  public ChordChooserCallback(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  public ChordChooserCallback(WindowInsetsController controller) {
    this.kind = 8;
    m0.y_2 y2 = new m0.y_2(null);
    y2.mInsetsController = controller;
    this.target = y2;
  }

  public ChordChooserCallback(Context context, Uri uri) {
    this.kind = 7;
    this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
  }

  public ChordChooserCallback(View view) {
    this.kind = 8;
    Object m;
    if (Build.VERSION.SDK_INT >= 30) {
      m = new m0.y_2(view);
      m0.y_2 y2 = (m0.y_2) m;
      y2.mView = view;
    } else {
      m = new w_2(view);
    }

    this.target = m;
  }

  public ChordChooserCallback(Uri uri, ClipDescription clipDescription, Uri uri2) {
    this.kind = 9;
    this.target = Build.VERSION.SDK_INT >= 25
      ? new InputContentInfoCompat(uri, clipDescription, uri2)
      : new InputContentInfoCompat(uri, clipDescription, uri2);
  }

  public ChordChooserCallback(int i) {
    this.kind = i;
    if (i != 16) {
      if (i == 28) {
        this.target = null;
        return;
      } else {
        this.target = new ArrayList();
        return;
      }
    }
    this.target = new HashMap();
  }

  @Override
  public boolean isNavigationVisible() {
    ActionBar actionBar = ((Activity) target).getActionBar();
    return actionBar != null && (actionBar.getDisplayOptions() & 0x04) != 0;
  }

  @Override
  public void onCloseMenu(MenuBuilder menu, boolean z) {
    if (menu instanceof SubMenuBuilder) {
      menu.getRootMenu().close(false);
    }
    k.o_2 presenter = (k.o_2) this.target;
    MenuPresenter.Callback callback = presenter.mCallback;
    if (callback != null) {
      callback.onCloseMenu(menu, z);
    }
  }

  @Override
  public Cursor query(Uri uri, String[] strArr, String[] strArr2) {
    ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
    if (contentProviderClient == null) return null;
    try {
      return contentProviderClient.query(uri, strArr, "query = ?", strArr2, null, null);
    } catch (RemoteException e) {
      Log.w("FontsProvider", "Unable to query the content provider", e);
      return null;
    }
  }

  @Override
  public void close() {
    ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
    if (contentProviderClient != null) contentProviderClient.release();
  }

  @Override
  public void onPurchasesChanged() {
    ((SubscriptionFragment) this.target).requireActivity().runOnUiThread(((SubscriptionFragment) this.target).vipStateListener);
  }

  @Override
  public void setActionBarUpIndicator(Drawable upDrawable, int i) {
    ActionBar actionBar = ((Activity) target).getActionBar();
    if (actionBar != null) {
      actionBar.setHomeAsUpIndicator(upDrawable);
      actionBar.setHomeActionContentDescription(i);
    }
  }

  @Override
  public int getWeight(Object obj) {
    return ((FontInfo) obj).getWeight();
  }

  @Override
  public boolean onOpenSubMenu(MenuBuilder menu) {
    k.o_2 presenter = (k.o_2) this.target;
    if (menu == presenter.mMenu) return false;
    ((k.o_2) this.target).mOpenSubMenuId = ((SubMenuBuilder) menu).getItem().getItemId();
    k.o_2 currentPresenter = (k.o_2) this.target;
    MenuPresenter.Callback callback = currentPresenter.mCallback;
    return callback != null ? callback.onOpenSubMenu(menu) : false;
  }

  @Override
  public Object get() {
    y3.a_2 clock;
    clock = (y3.a_2) ((l9.a_2) target).get();
    v3.d_2 configBuilder = new v3.d_2();
    n3.d_2 defaultPriority = n3.d_2.DEFAULT;
    e_2 defaultBuilder = new e_2(16);
    Set emptySet = Collections.emptySet();
    if (emptySet == null) {
      throw new NullPointerException("Null flags");
    }
    defaultBuilder.flags = emptySet;
    defaultBuilder.delta = 30000L;
    defaultBuilder.maxAllowedDelay = 86400000L;
    v3.c_2 defaultConfig = defaultBuilder.build();
    ((Map) configBuilder.values).put(defaultPriority, defaultConfig);
    n3.d_2 highestPriority = n3.d_2.HIGHEST;
    e_2 highestBuilder = new e_2(16);
    Set emptySet2 = Collections.emptySet();
    if (emptySet2 == null) {
      throw new NullPointerException("Null flags");
    }
    highestBuilder.flags = emptySet2;
    highestBuilder.delta = 1000L;
    highestBuilder.maxAllowedDelay = 86400000L;
    v3.c_2 highestConfig = highestBuilder.build();
    ((Map) configBuilder.values).put(highestPriority, highestConfig);
    n3.d_2 veryLowPriority = n3.d_2.VERY_LOW;
    e_2 veryLowBuilder = new e_2(16);
    Set emptySet3 = Collections.emptySet();
    if (emptySet3 == null) {
      throw new NullPointerException("Null flags");
    }
    veryLowBuilder.flags = emptySet3;
    veryLowBuilder.delta = 86400000L;
    veryLowBuilder.maxAllowedDelay = 86400000L;
    v3.e_2[] flags = new v3.e_2[]{v3.e_2.DEVICE_IDLE};
    Set unmodifiableSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(flags)));
    if (unmodifiableSet == null) {
      throw new NullPointerException("Null flags");
    }
    veryLowBuilder.flags = unmodifiableSet;
    v3.c_2 veryLowConfig = veryLowBuilder.build();
    ((Map) configBuilder.values).put(veryLowPriority, veryLowConfig);
    configBuilder.clock = clock;
    if (clock == null) {
      throw new NullPointerException("missing required property: clock");
    }
    if (((Map) configBuilder.values).keySet().size() < n3.d_2.values().length) {
      throw new IllegalStateException("Not all priorities have been configured");
    }
    Map map = (Map) configBuilder.values;
    configBuilder.values = new HashMap();
    y3.a_2 builderClock = (y3.a_2) configBuilder.clock;
    return new v3.b_2(builderClock, map);
  }

  @Override
  public String[] getSupportedFeatures() {
    return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
  }

  @Override
  public void onActivityResult(Object obj) {
    switch (kind) {
      case 22:
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
        return;
      case 23:
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
          if ("android.permission.RECORD_AUDIO".equals(entry.getKey()) && ((Boolean) entry.getValue()).booleanValue()) {
            ScalePracticeFragment fragment = (ScalePracticeFragment) this.target;
            Note note = ScalePracticeFragment.scaleRoot;
            fragment.startAudioRecording();
          }
        }
        return;
      default:
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        androidx.activity.result.ActivityResult dialogResult = (androidx.activity.result.ActivityResult) obj;
        proxyBillingActivityV2.getClass();
        Intent intent = dialogResult.getData();
        int responseCode = n1_2.getBillingResultFromIntent(intent, "ProxyBillingActivityV2").responseCode;
        ResultReceiver resultReceiver = proxyBillingActivityV2.resultReceiver;
        if (resultReceiver != null) {
          resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = dialogResult.getResultCode();
        if (resultCode != -1 || responseCode != 0) {
          n1_2.logWarn("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivityV2.finish();
        return;
    }
  }

  @Override
  public Drawable getThemeUpIndicator() {
    TypedArray obtainStyledAttributes = getActionBarThemedContext().obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
    Drawable drawable = obtainStyledAttributes.getDrawable(0);
    obtainStyledAttributes.recycle();
    return drawable;
  }

  @Override
  public boolean isItalic(Object obj) {
    return ((FontInfo) obj).isItalic();
  }

  @Override
  public void setActionBarDescription(int i) {
    ActionBar actionBar = ((Activity) target).getActionBar();
    if (actionBar != null) {
      actionBar.setHomeActionContentDescription(i);
    }
  }

  @Override
  public void onScaleChanged(Scale scale, boolean z, boolean z2) {
    int scaleEvent = AppHolder.SCALE_CHANGED;
    switch (this.kind) {
      case 20:
        Scale scale2 = ((MatchingChordsFragment) this.target).currentScale;
        if (scale2 == null || !scale2.hasSameNotes(scale)) {
          MatchingChordsFragment matchingChordsFragment = (MatchingChordsFragment) this.target;
          matchingChordsFragment.currentScale = scale;
          matchingChordsFragment.updateScaleNoteButtons();
          if (z2) {
            ((MatchingChordsFragment) this.target).selectedNoteIndex = 0;
          }
          MatchingChordsFragment matchingChordsFragment2 = (MatchingChordsFragment) this.target;
          boolean z3 = z2;
          matchingChordsFragment2.refreshMatchingChords(z3);
          if (z3) {
            AppHolder.getInstance().notifyEvent(scaleEvent);
          }
        }
        return;
      default:
        MultiScalesFragment multiScalesFragment = (MultiScalesFragment) this.target;
        Scale scale3 = multiScalesFragment.currentScale;
        if (scale3 == null || !scale3.hasSameNotes(scale)) {
          ((MultiScalesFragment) this.target).currentScale = scale;
          if (z2) {
            AppHolder.getInstance().notifyEvent(scaleEvent);
          }
        }
        return;
    }
  }

  @Override
  public Context getActionBarThemedContext() {
    ActionBar actionBar = ((Activity) target).getActionBar();
    if (actionBar != null) {
      return actionBar.getThemedContext();
    }
    return (Activity) target;
  }

  @Override
  public void onMenuModeChange(MenuBuilder menu) {
    switch (kind) {
      case 2:
        if (((w0_2) target).mDecorToolbar.mToolbar.isOverflowMenuShowing()) {
          ((w0_2) target).mWindowCallback.onPanelClosed(0x6c, menu);
        } else if (((w0_2) target).mWindowCallback.onPreparePanel(0, (View) null, menu)) {
          ((w0_2) target).mWindowCallback.onMenuOpened(0x6c, menu);
        }
        return;
      default:
        return;
    }
  }

  public void setTitleText(ChordItem chordItem) {
    if (!((ParamSelector) target).selectedName.equals(chordItem.name)) {
      ParamSelector paramSelector = (ParamSelector) target;
      String str = chordItem.name;
      paramSelector.selectedName = str;
      paramSelector.param2Text.setText(str);
      ((ParamSelector) target).notifyChange(true);
    }
  }

  @Override
  public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
    switch (kind) {
      case 2:
        return false;
      default:
        ActionMenuView.OnMenuItemClickListener listener;
        listener = ((y_2) this.target).mOnMenuItemClickListener;
        return listener != null && listener.onMenuItemClick(menuItem);
    }
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
    if (!Objects.equals(coordinatorLayout.getLastWindowInsets(), insets)) {
      boolean willNotDraw = true;
      boolean hasTopInset = insets.getSystemWindowInsetTop() > 0;
      if (hasTopInset || coordinatorLayout.getBackground() != null) willNotDraw = false;
      coordinatorLayout.setWillNotDraw(willNotDraw);
      if (!insets.isConsumed()) {
        int childCount = coordinatorLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
          View childAt = coordinatorLayout.getChildAt(i);
          CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) childAt.getLayoutParams()).getBehavior();
          if (childAt.getFitsSystemWindows() && behavior != null) {
            insets = behavior.onApplyWindowInsets(coordinatorLayout, childAt, insets);
            if (insets.isConsumed()) break;
          }
        }
      }
      coordinatorLayout.requestLayout();
    }
    return insets;
  }

  @Override
  public be.tarsos.dsp.pitch.PitchDetectionResult getPitch(float[] fArr) {
    ((be.tarsos.dsp.pitch.PitchDetectionResult) this.target).setPitch(new be.tarsos.dsp.pitch.Yin(22050.0F, fArr.length).getPitch(fArr).getPitch());
    return (be.tarsos.dsp.pitch.PitchDetectionResult) this.target;
  }

  @Override
  public void onPostMessage(WebView webView, InvocationHandler invocationHandler, Uri uri, boolean z, InvocationHandler invocationHandler2) {
    WebMessageCompat message = WebMessageAdapter.webMessageCompatFromBoundaryInterface(BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface.class, invocationHandler));
    if (message != null) {
      JavaScriptReplyProxyImpl replyProxy = JavaScriptReplyProxyImpl.forInvocationHandler(invocationHandler2);
      vt0 service = (vt0) this.target;
      service.getClass();
      String str2 = message.getData();
      try {
            JSONObject jSONObject = new JSONObject(str2);
            String string = jSONObject.getString("method");
            String string2 = jSONObject.getJSONObject("data").getString("adSessionId");
            if (!string.equals("startSession")) {
              if (!string.equals("finishSession")) {
                ny0.reportUnknownMessages.booleanValue();
                return;
              }
              ty0 sessionRegistry = (ty0) service.sessionRegistry;
              py0 session = (py0) sessionRegistry.sessions.get(string2);
              if (session != null) {
                session.finish();
                sessionRegistry.sessions.remove(string2);
              }
            } else {
              ty0.startSession((ty0) service.sessionRegistry, string2);
            }
      } catch (JSONException e) {
        pw0.logError("Error parsing JS message in JavaScriptSessionService.", e);
      }
    }
  }

  @Override
  public void onSkuDetailsChanged() {
    ((SubscriptionFragment) this.target).requireActivity().runOnUiThread(((SubscriptionFragment) this.target).vipStateListener);
  }

  @Override
  public void onModulationChanged(Chord chord, String str) { }

  @Override
  public void onChordChanged() { }

  public void putAllValues(HashMap hashMap) {
    for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
      String str = (String) entry.getKey();
      Object value = entry.getValue();
      if (value == null) {
        ((Map) target).put(str, (Object) null);
      } else {
        Class<?> cls = value.getClass();
        if (cls != Boolean.class && cls != Byte.class && cls != Integer.class && cls != Long.class && cls != Float.class && cls != Double.class && cls != String.class && cls != Boolean[].class && cls != Byte[].class && cls != Integer[].class && cls != Long[].class && cls != Float[].class && cls != Double[].class && cls != String[].class) {
          int i = 0;
          if (cls == boolean[].class) {
            Map map = (Map) this.target;
            boolean[] zArr = (boolean[]) value;
            String str2 = i2.g_2.TAG;
            Boolean[] boolArr = new Boolean[zArr.length];
            while (i < zArr.length) {
              boolArr[i] = Boolean.valueOf(zArr[i]);
              i++;
            }
            map.put(str, boolArr);
          } else if (cls == byte[].class) {
            Map map = (Map) this.target;
            byte[] bArr = (byte[]) value;
            String str3 = i2.g_2.TAG;
            Byte[] bArr2 = new Byte[bArr.length];
            int length = bArr.length;
            while (i < length) {
              bArr2[i] = Byte.valueOf(bArr[i]);
              i++;
            }
            map.put(str, bArr2);
          } else if (cls == int[].class) {
            Map map = (Map) this.target;
            int[] iArr = (int[]) value;
            String str4 = i2.g_2.TAG;
            Integer[] numArr = new Integer[iArr.length];
            int length2 = iArr.length;
            while (i < length2) {
              numArr[i] = Integer.valueOf(iArr[i]);
              i++;
            }
            map.put(str, numArr);
          } else if (cls == long[].class) {
            Map map = (Map) this.target;
            long[] jArr = (long[]) value;
            String str5 = i2.g_2.TAG;
            Long[] lArr = new Long[jArr.length];
            int length3 = jArr.length;
            while (i < length3) {
              lArr[i] = Long.valueOf(jArr[i]);
              i++;
            }
            map.put(str, lArr);
          } else if (cls == float[].class) {
            Map map = (Map) this.target;
            float[] fArr = (float[]) value;
            String str6 = i2.g_2.TAG;
            Float[] fArr2 = new Float[fArr.length];
            int length4 = fArr.length;
            while (i < length4) {
              fArr2[i] = Float.valueOf(fArr[i]);
              i++;
            }
            map.put(str, fArr2);
          } else if (cls == double[].class) {
            Map map = (Map) this.target;
            double[] dArr = (double[]) value;
            String str7 = i2.g_2.TAG;
            Double[] dArr2 = new Double[dArr.length];
            int length5 = dArr.length;
            while (i < length5) {
              dArr2[i] = Double.valueOf(dArr[i]);
              i++;
            }
            map.put(str, dArr2);
          } else {
            throw new IllegalArgumentException(String.format("Key %s has invalid type %s", str, cls));
          }
        } else {
          ((Map) target).put(str, value);
        }
      }
    }
  }
}
