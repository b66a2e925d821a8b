/*
 * Binds thirteen ImageView fields of a ToolsFragment to views in an inflated layout and sends
 * every click on them to the fragment's single onViewClicked method. bind looks up each view by
 * resource id through the finder, casts it into the matching field, and then attaches a debouncing
 * click listener that passes the clicked view on. unbind clears the same fields so the fragment no
 * longer holds the views. The fragment's ButterKnife.bind and ButterKnife.unbind calls drive these
 * two methods.
 */
package mole.com.gajlocation.Fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mole.com.gajlocation.R;

public class ToolsFragment$$ViewBinder<T extends ToolsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view that the fragment inflated. Each lookup searches inside it, so bind
   * can only run after inflation.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target rather than this
    // variable, so reassigning it later does not change which method the earlier listeners call.
    View view;
    // findRequiredView fails when the id is absent from the layout, and it uses the description
    // string in its error. A layout that drops any of these ids therefore breaks binding for the
    // whole fragment.
    view = finder.findRequiredView(source, R.id.userImage, "field 'userImage' and method 'onViewClicked'");
    // castView converts the found View to the field's declared type, here ImageView. The fields
    // must stay non-private because this class sets them directly from the same package.
    target.userImage = finder.castView(view, R.id.userImage, "field 'userImage'");
    // ButterKnife's debouncing listener ignores further clicks that arrive before the current one
    // has been handled, so a fast double tap starts only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same method. The fragment then switches on v.getId() to
        // pick the action, so a new id here also needs a case there.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.IntoCollect, "field 'IntoCollect' and method 'onViewClicked'");
    target.IntoCollect = finder.castView(view, R.id.IntoCollect, "field 'IntoCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.IntoLandlord, "field 'IntoLandlord' and method 'onViewClicked'");
    target.IntoLandlord = finder.castView(view, R.id.IntoLandlord, "field 'IntoLandlord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.IntoTrain, "field 'IntoTrain' and method 'onViewClicked'");
    target.IntoTrain = finder.castView(view, R.id.IntoTrain, "field 'IntoTrain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.IntoLive, "field 'IntoLive' and method 'onViewClicked'");
    target.IntoLive = finder.castView(view, R.id.IntoLive, "field 'IntoLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.IntoExchange, "field 'IntoExchange' and method 'onViewClicked'");
    target.IntoExchange = finder.castView(view, R.id.IntoExchange, "field 'IntoExchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.IntoRanking, "field 'IntoRanking' and method 'onViewClicked'");
    target.IntoRanking = finder.castView(view, R.id.IntoRanking, "field 'IntoRanking'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The btn_ views follow the same pattern: a required lookup, a cast into the field, and a
    // click forwarded to onViewClicked.
    view = finder.findRequiredView(source, R.id.btn_danche, "field 'btn_danche' and method 'onViewClicked'");
    target.btn_danche = finder.castView(view, R.id.btn_danche, "field 'btn_danche'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_quanjifang, "field 'btn_quanjifang' and method 'onViewClicked'");
    target.btn_quanjifang = finder.castView(view, R.id.btn_quanjifang, "field 'btn_quanjifang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_meishi, "field 'btn_meishi' and method 'onViewClicked'");
    target.btn_meishi = finder.castView(view, R.id.btn_meishi, "field 'btn_meishi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_kaoshi, "field 'btn_kaoshi' and method 'onViewClicked'");
    target.btn_kaoshi = finder.castView(view, R.id.btn_kaoshi, "field 'btn_kaoshi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_mailbox, "field 'btn_mailbox' and method 'onViewClicked'");
    target.btn_mailbox = finder.castView(view, R.id.btn_mailbox, "field 'btn_mailbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_gift, "field 'btn_gift' and method 'onViewClicked'");
    target.btn_gift = finder.castView(view, R.id.btn_gift, "field 'btn_gift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * unbind clears the fields in the same order that bind set them. The listeners stay attached to
   * the views, which are discarded together with the layout.
   */
  @Override public void unbind(T target) {
    target.userImage = null;
    target.IntoCollect = null;
    target.IntoLandlord = null;
    target.IntoTrain = null;
    target.IntoLive = null;
    target.IntoExchange = null;
    target.IntoRanking = null;
    target.btn_danche = null;
    target.btn_quanjifang = null;
    target.btn_meishi = null;
    target.btn_kaoshi = null;
    target.btn_mailbox = null;
    target.btn_gift = null;
  }
}
