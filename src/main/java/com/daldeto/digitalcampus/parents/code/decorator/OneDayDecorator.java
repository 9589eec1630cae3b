/*
 * Highlights one day, fixed when the decorator is built: shouldDecorate matches only that
 * CalendarDay, and decorate makes its label bold and larger.
 */
package com.daldeto.digitalcampus.parents.code.decorator;

import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * 今天的日期加粗放大显示。
 */
public class OneDayDecorator implements DayViewDecorator {

    private final CalendarDay date;

    public OneDayDecorator() {
        // Today is captured once, so if the app stays open past midnight the old day stays
        // highlighted until a new decorator replaces this one.
        date = CalendarDay.today();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return date.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        // A relative size of 1.4 draws the day number 40% larger than the other days.
        view.addSpan(new RelativeSizeSpan(1.4f));
    }
}
