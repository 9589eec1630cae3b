/*
 * Builds confirmation dialogs from one shared card layout. Builder collects texts and listeners;
 * create() inflates the card, fills and reveals only the parts that were given, wires the buttons,
 * and then hands the card to setCard, which sizes the window. The static helpers are
 * package-visible, so the other dialog classes here reuse the same card with other views of it.
 */
package com.daldeto.digitalcampus.parents.code.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.R;

/**
 * 自定义确认对话框：可选标题、消息和左右两个按钮。按钮回调收到对话框本身，由回调自己 dismiss。
 */
public class CustomDialog extends Dialog {

    /**
     * Removes the window title before any content exists; setCard has to come after this
     * constructor, because window features cannot be requested once content is added.
     */
    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Shows the rounded card of widget_custom_dialog on a transparent window, 280dp wide.
     */
    void setCard(View card) {
        // 280dp converted to pixels and truncated: at density 3 the card is 840px wide, at 1.5 it
        // is 420px.
        int width = (int) (280 * getContext().getResources().getDisplayMetrics().density);
        setContentView(card, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The window's own background is cleared so that only the card's rounded shape shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    static View inflateCard(Context context) {
        // No parent is passed, so the card root's own layout size is not applied; setCard supplies
        // the width and height instead.
        return LayoutInflater.from(context).inflate(R.layout.widget_custom_dialog, null);
    }

    /**
     * Shows the text view only when text was given.
     */
    static void bindText(View card, int id, CharSequence text) {
        // A null text leaves the view untouched, in whatever visibility the layout gives it.
        if (text != null) {
            TextView tv = (TextView) card.findViewById(id);
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the button only when it was given. Without a listener a click just dismisses.
     */
    static void bindButton(final Dialog dialog, View card, int id, CharSequence text,
                           final DialogInterface.OnClickListener listener, final int which) {
        if (text == null) {
            return;
        }
        bindText(card, id, text);
        card.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets this dialog and which (BUTTON_POSITIVE or BUTTON_NEGATIVE from
                // the builders). The dialog stays open unless the listener dismisses it.
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Holds the settings until create(). Each create() call makes a new dialog from the current
     * values, and an unset title or message is left as the layout has it.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The resource id is resolved to a string right away, using the builder's context.
         */
        public Builder setMessage(int message) {
            this.message = context.getString(message);
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(text), listener);
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(text), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Texts and buttons are bound on the card before setCard, so the content is complete when
         * the window receives it.
         */
        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            View card = inflateCard(context);
            bindText(card, R.id.dialog_title, title);
            bindText(card, R.id.dialog_message, message);
            bindButton(dialog, card, R.id.dialog_positive, positiveText, positiveListener, BUTTON_POSITIVE);
            bindButton(dialog, card, R.id.dialog_negative, negativeText, negativeListener, BUTTON_NEGATIVE);
            dialog.setCard(card);
            return dialog;
        }
    }
}
