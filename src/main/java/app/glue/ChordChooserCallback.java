/*
 * Gathers many unrelated Android, billing, web-message, pitch-detection and app-UI callback
 * interfaces into one object that holds just two fields. The constructor chooses the kind and
 * builds or stores the target. Each method then casts that target to the type it needs, so a
 * method called on an instance of the wrong kind fails with a ClassCastException. A few methods
 * (onActivityResult, onScaleChanged, onMenuModeChange, onMenuItemSelected) branch on kind. The
 * others assume a single target type. No other state is shared between methods.
 */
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
import android.view.Window;
import android.view.WindowInsetsController;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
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

import be.tarsos.dsp.pitch.PitchDetectionResult;
import be.tarsos.dsp.pitch.PitchDetector;
import be.tarsos.dsp.pitch.Yin;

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
        ActivityResultCallback,
        BillingStateListener,
        PitchDetector,
        s3.b_2
{
  /**
   * Tag that the switching methods branch on; the values used in this file are 2, 7, 8, 9, 16, 20,
   * 22, 23 and 28.
   */
  public final int kind;
  /**
   * Untyped on purpose so one field can serve every kind; it is null for kind 28, and for kind 7
   * when no provider client could be acquired.
   */
  public final Object target;

  /**
   * The caller must pair kind with a target of the matching type, since nothing here checks the
   * pairing.
   */
  public ChordChooserCallback(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Wraps an existing platform insets controller by building m0.y_2 with a null view and setting
   * its mInsetsController directly, rather than looking the controller up from a view.
   */
  public ChordChooserCallback(WindowInsetsController controller) {
    this.kind = 8;
    m0.y_2 controllerImpl = new m0.y_2(null);
    controllerImpl.mInsetsController = controller;
    this.target = controllerImpl;
  }

  /**
   * acquireUnstableContentProviderClient returns null when no provider matches the URI, which is
   * why query and close both tolerate a null target.
   */
  public ChordChooserCallback(Context context, Uri uri) {
    this.kind = 7;
    this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
  }

  /**
   * On API 30 and above the target is an m0.y_2 with its mView set; below that it is a w_2 built
   * from the view; both use kind 8.
   */
  public ChordChooserCallback(View view) {
    this.kind = 8;
    Object controllerImpl;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      controllerImpl = new m0.y_2(view);
      m0.y_2 impl30 = (m0.y_2) controllerImpl;
      impl30.mView = view;
    } else {
      controllerImpl = new w_2(view);
    }

    this.target = controllerImpl;
  }

  /**
   * Kind 9 holds an InputContentInfoCompat built from the content URI, its clip description and
   * the optional link URI.
   */
  public ChordChooserCallback(Uri contentUri, ClipDescription clipDescription, Uri linkUri) {
    this.kind = 9;
    this.target = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
      ? new InputContentInfoCompat(contentUri, clipDescription, linkUri)
      : new InputContentInfoCompat(contentUri, clipDescription, linkUri);
  }

  /**
   * Builds a container target from the kind alone: 16 gets a HashMap (the map that putAllValues
   * fills), 28 gets null and every other value gets an ArrayList.
   */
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

  /**
   * Returns true only when the activity has an action bar and DISPLAY_HOME_AS_UP is set in its
   * display options.
   */
  @Override
  public boolean isNavigationVisible() {
    ActionBar actionBar = ((Activity) target).getActionBar();
    return actionBar != null && (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
  }

  /**
   * When a submenu closes, its root menu is closed as well so the whole hierarchy goes away; the
   * event is then forwarded to the presenter's mCallback if one is set.
   */
  @Override
  public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    if (menu instanceof SubMenuBuilder) {
      menu.getRootMenu().close(false);
    }
    k.o_2 presenter = (k.o_2) this.target;
    MenuPresenter.Callback callback = presenter.mCallback;
    if (callback != null) {
      callback.onCloseMenu(menu, allMenusAreClosing);
    }
  }

  /**
   * The selection is fixed to "query = ?", so selectionArgs should carry exactly one value. A null
   * target or a RemoteException both yield null, so callers must handle a null cursor.
   */
  @Override
  public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
    ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
    if (contentProviderClient == null) return null;
    try {
      return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
    } catch (RemoteException e) {
      Log.w("FontsProvider", "Unable to query the content provider", e);
      return null;
    }
  }

  /**
   * Releases the client acquired in the constructor; does nothing when none was acquired.
   */
  @Override
  public void close() {
    ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
    if (contentProviderClient != null) contentProviderClient.release();
  }

  /**
   * Runs the fragment's vipStateListener on the UI thread, whatever thread the billing state
   * change is reported on; requireActivity throws if the fragment is not attached.
   */
  @Override
  public void onPurchasesChanged() {
    ((SubscriptionFragment) this.target).requireActivity().runOnUiThread(((SubscriptionFragment) this.target).vipStateListener);
  }

  /**
   * Silently does nothing when the activity has no action bar.
   */
  @Override
  public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
    ActionBar actionBar = ((Activity) target).getActionBar();
    if (actionBar != null) {
      actionBar.setHomeAsUpIndicator(upDrawable);
      actionBar.setHomeActionContentDescription(contentDescRes);
    }
  }

  @Override
  public int getWeight(Object font) {
    return ((FontInfo) font).getWeight();
  }

  /**
   * Returns false for the presenter's own root menu. For any other menu it records the submenu's
   * item id in mOpenSubMenuId before forwarding, and the cast assumes that such a menu is a
   * SubMenuBuilder.
   */
  @Override
  public boolean onOpenSubMenu(MenuBuilder menu) {
    k.o_2 presenter = (k.o_2) this.target;
    if (menu == presenter.mMenu) return false;
    ((k.o_2) this.target).mOpenSubMenuId = ((SubMenuBuilder) menu).getItem().getItemId();
    MenuPresenter.Callback callback = presenter.mCallback;
    return callback != null ? callback.onOpenSubMenu(menu) : false;
  }

  /**
   * Builds one config per priority on top of the clock supplied by the target. DEFAULT uses delta
   * 30000 and HIGHEST uses delta 1000. VERY_LOW uses delta 86400000 and the DEVICE_IDLE flag. All
   * three use maxAllowedDelay 86400000.
   */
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
    // Only VERY_LOW carries a flag; its earlier empty flag set is replaced by this one-element
    // unmodifiable set.
    v3.e_2[] flags = new v3.e_2[]{v3.e_2.DEVICE_IDLE};
    Set unmodifiableSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(flags)));
    if (unmodifiableSet == null) {
      throw new NullPointerException("Null flags");
    }
    veryLowBuilder.flags = unmodifiableSet;
    v3.c_2 veryLowConfig = veryLowBuilder.build();
    ((Map) configBuilder.values).put(veryLowPriority, veryLowConfig);
    configBuilder.clock = clock;
    // A null clock is rejected here, after it has been stored in the builder.
    if (clock == null) {
      throw new NullPointerException("missing required property: clock");
    }
    // The check passes only when every constant of n3.d_2 has an entry, so adding a fourth
    // priority without configuring it makes this throw.
    if (((Map) configBuilder.values).keySet().size() < n3.d_2.values().length) {
      throw new IllegalStateException("Not all priorities have been configured");
    }
    // The filled map is handed to the result and the builder gets a fresh map, so the builder no
    // longer refers to the returned values.
    Map map = (Map) configBuilder.values;
    configBuilder.values = new HashMap();
    y3.a_2 builderClock = (y3.a_2) configBuilder.clock;
    return new v3.b_2(builderClock, map);
  }

  @Override
  public String[] getSupportedFeatures() {
    // These are the web-message features this listener advertises: the listener itself and
    // ArrayBuffer payloads.
    return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
  }

  /**
   * Kind 22 ignores the result. Kind 23 receives a permission-to-granted map and starts recording
   * only when RECORD_AUDIO was granted; map keys are unique, so this happens at most once. Every
   * other kind handles the billing proxy activity's dialog result.
   */
  @Override
  public void onActivityResult(Object output) {
    switch (kind) {
      case 22:
        ActivityResult result = (ActivityResult) output;
        return;
      case 23:
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) output).entrySet()) {
          if ("android.permission.RECORD_AUDIO".equals(entry.getKey()) && ((Boolean) entry.getValue()).booleanValue()) {
            ScalePracticeFragment fragment = (ScalePracticeFragment) this.target;
            fragment.startAudioRecording();
          }
        }
        return;
      default:
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        ActivityResult dialogResult = (ActivityResult) output;
        proxyBillingActivityV2.getClass();
        Intent intent = dialogResult.getData();
        // The billing response code is read from the returned intent and passed to the result
        // receiver together with the intent extras, or null extras when there is no intent.
        int responseCode = n1_2.getBillingResultFromIntent(intent, "ProxyBillingActivityV2").responseCode;
        ResultReceiver resultReceiver = proxyBillingActivityV2.resultReceiver;
        if (resultReceiver != null) {
          resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = dialogResult.getResultCode();
        // A warning is logged unless the dialog returned RESULT_OK and billing reported code 0.
        // Either way the proxy activity is finished next.
        if (resultCode != Activity.RESULT_OK || responseCode != 0) {
          n1_2.logWarn("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivityV2.finish();
        return;
    }
  }

  @Override
  public Drawable getThemeUpIndicator() {
    // Reads homeAsUpIndicator through the actionBarStyle of the action bar's themed context. The
    // TypedArray is recycled right after the read because it is a pooled object.
    TypedArray obtainStyledAttributes = getActionBarThemedContext().obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
    Drawable drawable = obtainStyledAttributes.getDrawable(0);
    obtainStyledAttributes.recycle();
    return drawable;
  }

  @Override
  public boolean isItalic(Object font) {
    return ((FontInfo) font).isItalic();
  }

  @Override
  public void setActionBarDescription(int contentDescRes) {
    ActionBar actionBar = ((Activity) target).getActionBar();
    if (actionBar != null) {
      actionBar.setHomeActionContentDescription(contentDescRes);
    }
  }

  /**
   * Kind 20 drives the matching-chords screen and every other kind drives the multi-scales screen.
   * Both ignore a scale with the same notes as the current one, so a null previous scale always
   * applies. Only changes made by the user raise SCALE_CHANGED.
   */
  @Override
  public void onScaleChanged(Scale scale, boolean useSharpNames, boolean byUser) {
    int scaleEvent = AppHolder.SCALE_CHANGED;
    switch (this.kind) {
      case 20:
        Scale previousScale = ((MatchingChordsFragment) this.target).currentScale;
        if (previousScale == null || !previousScale.hasSameNotes(scale)) {
          MatchingChordsFragment matchingChordsFragment = (MatchingChordsFragment) this.target;
          matchingChordsFragment.currentScale = scale;
          matchingChordsFragment.updateScaleNoteButtons();
          // On a user change, selectedNoteIndex is reset to 0 before refreshMatchingChords runs,
          // so the refresh starts from the first note. Changes made by code keep the selection.
          if (byUser) {
            ((MatchingChordsFragment) this.target).selectedNoteIndex = 0;
          }
          matchingChordsFragment.refreshMatchingChords(byUser);
          if (byUser) {
            AppHolder.getInstance().notifyEvent(scaleEvent);
          }
        }
        return;
      default:
        MultiScalesFragment multiScalesFragment = (MultiScalesFragment) this.target;
        Scale previousMultiScale = multiScalesFragment.currentScale;
        if (previousMultiScale == null || !previousMultiScale.hasSameNotes(scale)) {
          ((MultiScalesFragment) this.target).currentScale = scale;
          if (byUser) {
            AppHolder.getInstance().notifyEvent(scaleEvent);
          }
        }
        return;
    }
  }

  /**
   * Falls back to the activity itself as the context when there is no action bar.
   */
  @Override
  public Context getActionBarThemedContext() {
    ActionBar actionBar = ((Activity) target).getActionBar();
    if (actionBar != null) {
      return actionBar.getThemedContext();
    }
    return (Activity) target;
  }

  /**
   * Only kind 2 reacts. If the toolbar's overflow menu is showing, the window callback is told
   * that the panel closed. Otherwise the panel is reported as opened only if onPreparePanel
   * accepts it.
   */
  @Override
  public void onMenuModeChange(MenuBuilder menu) {
    switch (kind) {
      case 2:
        if (((w0_2) target).mDecorToolbar.mToolbar.isOverflowMenuShowing()) {
          ((w0_2) target).mWindowCallback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
        } else if (((w0_2) target).mWindowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
          ((w0_2) target).mWindowCallback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
        }
        return;
      default:
        return;
    }
  }

  /**
   * Acts only when the name differs from selectedName, which must be non-null. It then stores the
   * name, shows it in param2Text and calls notifyChange(true), so choosing the same chord again
   * does nothing.
   */
  public void setTitleText(ChordItem chordItem) {
    if (!((ParamSelector) target).selectedName.equals(chordItem.name)) {
      ParamSelector paramSelector = (ParamSelector) target;
      String itemName = chordItem.name;
      paramSelector.selectedName = itemName;
      paramSelector.param2Text.setText(itemName);
      ((ParamSelector) target).notifyChange(true);
    }
  }

  /**
   * Kind 2 never consumes the item. Other kinds delegate to the target's mOnMenuItemClickListener
   * and return false when no listener is set.
   */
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

  /**
   * Does nothing when the insets equal the layout's last insets. Otherwise it updates the draw
   * flag, dispatches the insets to the children and requests a layout.
   */
  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
    if (!Objects.equals(coordinatorLayout.getLastWindowInsets(), insets)) {
      boolean willNotDraw = true;
      boolean hasTopInset = insets.getSystemWindowInsetTop() > 0;
      // The layout must draw when there is a top system inset or a background, so willNotDraw is
      // true only when the top inset is 0 and there is no background.
      if (hasTopInset || coordinatorLayout.getBackground() != null) willNotDraw = false;
      coordinatorLayout.setWillNotDraw(willNotDraw);
      if (!insets.isConsumed()) {
        int childCount = coordinatorLayout.getChildCount();
        // Children are visited in index order, and only those with fitsSystemWindows and a
        // behavior take part. Each behavior receives the insets returned by the previous one, and
        // the loop stops once they are consumed. For example, if the second of three such children
        // consumes them, the third is never called.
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

  /**
   * Each call runs a fresh Yin at a 22050 Hz sample rate, sized to the buffer length. The pitch is
   * written into the shared target, so every call returns the same result object and overwrites
   * the previous value.
   */
  @Override
  public PitchDetectionResult getPitch(float[] audioBuffer) {
    ((PitchDetectionResult) this.target).setPitch(new Yin(22050.0F, audioBuffer.length).getPitch(audioBuffer).getPitch());
    return (PitchDetectionResult) this.target;
  }

  /**
   * Messages with null data are ignored. The rest must be JSON with a "method" and a
   * "data.adSessionId". startSession opens a session, and finishSession finishes the matching
   * session and removes it from the sessions map. Any other method returns without action.
   */
  @Override
  public void onPostMessage(WebView webView, InvocationHandler messageBoundary, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxyBoundary) {
    WebMessageCompat message = WebMessageAdapter.webMessageCompatFromBoundaryInterface(BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface.class, messageBoundary));
    if (message != null) {
      JavaScriptReplyProxyImpl replyProxy = JavaScriptReplyProxyImpl.forInvocationHandler(replyProxyBoundary);
      vt0 service = (vt0) this.target;
      service.getClass();
      String messageData = message.getData();
      try {
            JSONObject jsonMessage = new JSONObject(messageData);
            String methodName = jsonMessage.getString("method");
            String sessionId = jsonMessage.getJSONObject("data").getString("adSessionId");
            if (!methodName.equals("startSession")) {
              if (!methodName.equals("finishSession")) {
                ny0.reportUnknownMessages.booleanValue();
                return;
              }
              ty0 sessionRegistry = (ty0) service.sessionRegistry;
              py0 session = (py0) sessionRegistry.sessions.get(sessionId);
              if (session != null) {
                session.finish();
                sessionRegistry.sessions.remove(sessionId);
              }
            } else {
              ty0.startSession((ty0) service.sessionRegistry, sessionId);
            }
      } catch (JSONException e) {
        pw0.logError("Error parsing JS message in JavaScriptSessionService.", e);
      }
    }
  }

  /**
   * Same UI-thread hand-off as onPurchasesChanged, triggered when the product details change.
   */
  @Override
  public void onSkuDetailsChanged() {
    ((SubscriptionFragment) this.target).requireActivity().runOnUiThread(((SubscriptionFragment) this.target).vipStateListener);
  }

  @Override
  public void onModulationChanged(Chord startingChord, String modulationType) { }

  @Override
  public void onChordChanged() { }

  /**
   * Copies each entry into the target map, which must be the HashMap created for kind 16. Nulls,
   * boxed primitives, Strings and arrays of those are stored as they are. Primitive arrays are
   * boxed first, so int[]{1, 2} becomes Integer[]{1, 2}.
   */
  public void putAllValues(HashMap hashMap) {
    for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
      String valueKey = (String) entry.getKey();
      Object value = entry.getValue();
      if (value == null) {
        ((Map) target).put(valueKey, (Object) null);
      } else {
        Class<?> valueClass = value.getClass();
        // Exact class comparison is used here. Types outside both lists, such as char[] or
        // short[], reach the exception below.
        if (valueClass != Boolean.class && valueClass != Byte.class && valueClass != Integer.class && valueClass != Long.class && valueClass != Float.class && valueClass != Double.class && valueClass != String.class && valueClass != Boolean[].class && valueClass != Byte[].class && valueClass != Integer[].class && valueClass != Long[].class && valueClass != Float[].class && valueClass != Double[].class && valueClass != String[].class) {
          // One counter is shared by whichever boxing loop runs, because only one branch executes
          // per entry.
          int i = 0;
          if (valueClass == boolean[].class) {
            Map map = (Map) this.target;
            boolean[] booleans = (boolean[]) value;
            Boolean[] boxedBooleans = new Boolean[booleans.length];
            while (i < booleans.length) {
              boxedBooleans[i] = Boolean.valueOf(booleans[i]);
              i++;
            }
            map.put(valueKey, boxedBooleans);
          } else if (valueClass == byte[].class) {
            Map map = (Map) this.target;
            byte[] bytes = (byte[]) value;
            Byte[] boxedBytes = new Byte[bytes.length];
            int length = bytes.length;
            while (i < length) {
              boxedBytes[i] = Byte.valueOf(bytes[i]);
              i++;
            }
            map.put(valueKey, boxedBytes);
          } else if (valueClass == int[].class) {
            Map map = (Map) this.target;
            int[] ints = (int[]) value;
            Integer[] boxedInts = new Integer[ints.length];
            int length = ints.length;
            while (i < length) {
              boxedInts[i] = Integer.valueOf(ints[i]);
              i++;
            }
            map.put(valueKey, boxedInts);
          } else if (valueClass == long[].class) {
            Map map = (Map) this.target;
            long[] longs = (long[]) value;
            Long[] boxedLongs = new Long[longs.length];
            int length = longs.length;
            while (i < length) {
              boxedLongs[i] = Long.valueOf(longs[i]);
              i++;
            }
            map.put(valueKey, boxedLongs);
          } else if (valueClass == float[].class) {
            Map map = (Map) this.target;
            float[] floats = (float[]) value;
            Float[] boxedFloats = new Float[floats.length];
            int length = floats.length;
            while (i < length) {
              boxedFloats[i] = Float.valueOf(floats[i]);
              i++;
            }
            map.put(valueKey, boxedFloats);
          } else if (valueClass == double[].class) {
            Map map = (Map) this.target;
            double[] doubles = (double[]) value;
            Double[] boxedDoubles = new Double[doubles.length];
            int length = doubles.length;
            while (i < length) {
              boxedDoubles[i] = Double.valueOf(doubles[i]);
              i++;
            }
            map.put(valueKey, boxedDoubles);
          } else {
            // Entries processed before the invalid one stay in the map, because the exception
            // interrupts the loop partway through.
            throw new IllegalArgumentException(String.format("Key %s has invalid type %s", valueKey, valueClass));
          }
        } else {
          ((Map) target).put(valueKey, value);
        }
      }
    }
  }
}
