/*
 * Swaps the header icon for a selectable action view, and back, using fade animations.
 * setActionView with a view stores it and calls hideIcon(true); when the icon's fade-out ends,
 * onFadeComplete adds the action view to actionButtonContainer and fades it in.
 * setActionView(null) fades the action view out; onFadeComplete then removes it, clears actionView
 * and calls showIcon(true). onCreateView must run first because it fills headerIcon and
 * actionButtonContainer, and onDestroyView drops every view reference.
 */
package de.renmeno.android.sharedcomponent;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.renmeno.android.sharedcomponent.core.module_core.widget_modules.Toolbar.ToolbarModule;

import app.resources.SelectionButton;
import app.resources.ViewIds;
import app.model.event.ToolbarListener;
import app.ui.fade.FadeListener;
import app.ui.fade.ViewFader;

import java.util.HashMap;

public class HeaderToolBarModule extends ToolbarModule implements FadeListener {

  /**
   * Set in onCreateView; while it is null, hideIcon and showIcon do nothing.
   */
  public ImageView headerIcon = null;

  public ViewGroup actionButtonContainer = null;

  /**
   * Non-null while an action view is requested or shown, and showIcon refuses to show the icon
   * during that time.
   */
  public SelectionButton actionView = null;

  /**
   * Created lazily and reused; the listener is set before each fade so that onFadeComplete
   * receives the end of that fade.
   */
  public ViewFader iconAnimator = null;

  public ViewFader actionViewAnimator = null;

  public HeaderToolBarModule() {
    super();
  }

  public HeaderToolBarModule(ToolbarListener listener, int module_id, HashMap<String, Object> moduleInfo) {
    super(listener, module_id, moduleInfo);
    populateItems = false;
  }

  public void hideIcon(boolean animated) {
    // The icon fades out only when an action view is waiting to take its place.
    if (headerIcon != null && actionView != null) {
      if (animated) {
        if (iconAnimator == null) {
          iconAnimator = new ViewFader(headerIcon, 200);
        }
        iconAnimator.listener = this;
        iconAnimator.fadeOut();
      } else {
        // Without animation no fade completes, so onFadeComplete never runs and the action view is
        // not added to the container.
        headerIcon.setVisibility(View.GONE);
      }
    }
  }

  public void showIcon(boolean animated) {
    // onFadeComplete clears actionView before calling this, which is what lets the icon come back.
    if (headerIcon != null && actionView == null) {
      if (animated) {
        if (iconAnimator == null) {
          iconAnimator = new ViewFader(headerIcon, 200);
        }
        iconAnimator.listener = this;
        iconAnimator.fadeIn();
      } else {
        headerIcon.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = super.onCreateView(inflater, container, savedInstanceState);
    // setup new view(s) and retrieve view handles
    TextView headerLabel = (TextView) view.findViewById(ViewIds.module__main_menu__action_bar__header_label);

    headerIcon = (ImageView) view.findViewById(ViewIds.module__main_menu__action_bar_header_icon);

    int id = getResources().getIdentifier("ic_adac_logo_big", "drawable", getActivity().getPackageName());
    // The decoded logo is cached in the request helper under the resource id as a string, so it is
    // decoded only on a cache miss.
    Bitmap b = (Bitmap) application.getRequestHelper().get("" + id);
    if (b == null) {
      BitmapFactory.Options opts = new BitmapFactory.Options();
      opts.inDither = false;
      opts.inPurgeable = true;
      // A sample size of 8 decodes at one eighth of the width and height, so an 800x800 drawable
      // becomes 100x100.
      opts.inSampleSize = 8;
      b = BitmapFactory.decodeResource(this.getResources(), id, opts);
      // Only a successful decode is cached, so a failed decode is tried again on the next view
      // creation.
      if (b != null) {
        application.getRequestHelper().put(id + "", b);
      }
    }
    headerIcon.setImageBitmap(b);

    actionButtonContainer = (ViewGroup) view.findViewById(ViewIds.module__main_menu__action_bar_actionbutton_container);

    return view;
  }

  @Override
  public void onFadeComplete(ViewFader.FadeState fadeState, View view) {
    if (fadeState == ViewFader.FadeState.Out && view == headerIcon) {
      // The view is added while invisible so that the fade-in starts from hidden.
      actionView.setVisibility(View.INVISIBLE);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.MATCH_PARENT);
      params.gravity = Gravity.CENTER;
      actionView.setPadding(5, 2, 5, 2);
      actionButtonContainer.addView(actionView, params);
      if (actionViewAnimator == null) {
        actionViewAnimator = new ViewFader(actionView, 200);
      }
      actionViewAnimator.listener = this;
      actionViewAnimator.fadeIn();
    }
    else if (fadeState == ViewFader.FadeState.Out && view == actionView) {
      actionButtonContainer.removeView(actionView);
      // The fader was built around the old action view, so it is dropped and a later action view
      // gets a new fader.
      actionViewAnimator = null;
      actionView = null;
      showIcon(true);
    }
  }

  public void setActionView(SelectionButton view) {
    // A null argument only starts the fade-out; removal and the return of the icon happen in
    // onFadeComplete.
    if (view == null) {
      if (actionView != null) {
        if (actionViewAnimator == null) {
          actionViewAnimator = new ViewFader(actionView, 200);
        }
        actionViewAnimator.listener = this;
        actionViewAnimator.fadeOut();
      }
    } else {
      actionView = view;
      hideIcon(true);
    }
  }

  @Override
  public void onDestroyView() {
    headerIcon = null;
    actionButtonContainer = null;
    actionView = null;
    iconAnimator = null;
    actionViewAnimator = null;
    super.onDestroyView();
  }

  @Override
  public void finalize() throws Throwable {
    iconAnimator = null;
    actionViewAnimator = null;
    super.finalize();
  }

}
