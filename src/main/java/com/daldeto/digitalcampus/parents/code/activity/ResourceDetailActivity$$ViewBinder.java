/*
 * Copies views from the inflated activity layout into the activity's package-visible fields, and
 * clears them again on teardown. bind looks up each id through the Finder, which reports a missing
 * view using the given description string, and then casts the view to the field's declared type.
 * unbind nulls the same fields so the activity stops referencing its views. The id-to-field pairs
 * here must stay in step with the @Bind annotations in ResourceDetailActivity.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.code.widget.TouchableSeekbar;
import com.wang.avi.AVLoadingIndicatorView;

public class ResourceDetailActivity$$ViewBinder<T extends ResourceDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object that views are searched in; the activity passes itself through
   * ButterKnife.bind(this). Lookups run in field declaration order, and a required view missing
   * from the layout fails at its own lookup, so the fields after it are left unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeadBar'");
    // castView takes its target type from the field being assigned, so a view with this id that is
    // not a TitleHeaderBar fails here and names 'titleHeadBar' in the error.
    target.titleHeadBar = finder.castView(view, R.id.title_head_bar, "field 'titleHeadBar'");
    view = finder.findRequiredView(source, R.id.surface, "field 'surface'");
    target.surface = finder.castView(view, R.id.surface, "field 'surface'");
    view = finder.findRequiredView(source, R.id.play, "field 'play'");
    target.play = finder.castView(view, R.id.play, "field 'play'");
    view = finder.findRequiredView(source, R.id.start_play, "field 'startPlay'");
    target.startPlay = finder.castView(view, R.id.start_play, "field 'startPlay'");
    view = finder.findRequiredView(source, R.id.current, "field 'current'");
    target.current = finder.castView(view, R.id.current, "field 'current'");
    view = finder.findRequiredView(source, R.id.seek, "field 'seek'");
    target.seek = finder.castView(view, R.id.seek, "field 'seek'");
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.full_screen, "field 'fullScreen'");
    target.fullScreen = finder.castView(view, R.id.full_screen, "field 'fullScreen'");
    view = finder.findRequiredView(source, R.id.controller, "field 'controller'");
    target.controller = finder.castView(view, R.id.controller, "field 'controller'");
    view = finder.findRequiredView(source, R.id.avi, "field 'avi'");
    target.avi = finder.castView(view, R.id.avi, "field 'avi'");
    view = finder.findRequiredView(source, R.id.view_frame, "field 'viewFrame'");
    target.viewFrame = finder.castView(view, R.id.view_frame, "field 'viewFrame'");
    view = finder.findRequiredView(source, R.id.web_test, "field 'webTest'");
    target.webTest = finder.castView(view, R.id.web_test, "field 'webTest'");
    view = finder.findRequiredView(source, R.id.et_conent, "field 'etConent'");
    target.etConent = finder.castView(view, R.id.et_conent, "field 'etConent'");
    view = finder.findRequiredView(source, R.id.iv_emoji, "field 'ivEmoji'");
    target.ivEmoji = finder.castView(view, R.id.iv_emoji, "field 'ivEmoji'");
    view = finder.findRequiredView(source, R.id.layout_below, "field 'layoutBelow'");
    target.layoutBelow = finder.castView(view, R.id.layout_below, "field 'layoutBelow'");
  }

  /**
   * Clears exactly the fifteen fields that bind assigns, so a binding added to or removed from one
   * method has to be mirrored in the other.
   */
  @Override public void unbind(T target) {
    target.titleHeadBar = null;
    target.surface = null;
    target.play = null;
    target.startPlay = null;
    target.current = null;
    target.seek = null;
    target.total = null;
    target.fullScreen = null;
    target.controller = null;
    target.avi = null;
    target.viewFrame = null;
    target.webTest = null;
    target.etConent = null;
    target.ivEmoji = null;
    target.layoutBelow = null;
  }
}
