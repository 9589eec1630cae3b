/*
 * Unit checks of three custom views. Each view is created directly in a bare Robolectric activity
 * and laid out by hand, not through an app screen. The load-more list must fire its listener once
 * per load while still passing scroll events to an outside listener. The emoji view must turn one
 * bracketed code into one image span, and the clear field must empty itself when touched at its
 * right edge.
 */
package com.daldeto.digitalcampus.parents;

import android.app.Activity;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.daldeto.digitalcampus.parents.code.widget.ClearEditText;
import com.daldeto.digitalcampus.parents.code.widget.EmojiTextView;
import com.daldeto.digitalcampus.parents.code.widget.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the screens rest on in the app's own views.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * A fresh empty activity for each test instance supplies the context the views need.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void loadMoreListAsksOnceAtTheBottomAndKeepsTheOuterScrollListener() {
        LoadMoreListView list = new LoadMoreListView(activity, null);
        final int[] loads = new int[1];
        final int[] outerScrolls = new int[1];
        list.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                outerScrolls[0]++;
            }
        });
        list.setCanLoadMore(true);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        // Three short rows fit in 800 pixels, so the bottom is reached at once. The second layout
        // pass must not ask again while the first load is still open.
        AppTestSupport.layout(list, 480, 800);
        AppTestSupport.layout(list, 480, 800);
        assertEquals(1, loads[0]);
        assertTrue(outerScrolls[0] > 0);

        // After onLoadMoreComplete a new layout brings the count to 2, so completion re-arms the
        // listener.
        list.onLoadMoreComplete();
        list.requestLayout();
        AppTestSupport.layout(list, 480, 800);
        assertEquals(2, loads[0]);
    }

    @Test
    public void emojiCodeBecomesAnImage() {
        EmojiTextView text = new EmojiTextView(activity, null);
        text.setText("你好[微笑]");
        Spanned shown = (Spanned) text.getText();
        ImageSpan[] spans = shown.getSpans(0, shown.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        // The span covers [微笑], from index 2 to 6, right after the two characters of 你好.
        assertEquals(2, shown.getSpanStart(spans[0]));
        assertEquals(6, shown.getSpanEnd(spans[0]));
    }

    @Test
    public void clearIconEmptiesTheField() {
        ClearEditText field = new ClearEditText(activity, null);
        activity.setContentView(field);
        field.requestFocus();
        field.setText("parent01");
        AppTestSupport.layout(field, 480, 800);
        long now = SystemClock.uptimeMillis();
        // The touch lands two pixels inside the right padding edge, the spot the field must treat
        // as a tap on its clear icon; y 10 keeps it within the row.
        float x = field.getWidth() - field.getPaddingRight() - 2;
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        assertEquals("", field.getText().toString());
    }
}
