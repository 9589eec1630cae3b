/*
 * Shows the shared CustomDialog card with a title, a visible input prefilled with an optional
 * text, and two buttons. Builder collects the settings and create() binds them. It then exposes
 * the input through the builder's public editText field so that button listeners can read what was
 * typed, which means that field is only set after create().
 */
package com.daldeto.digitalcampus.parents.code.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.daldeto.digitalcampus.parents.R;

/**
 * 输入对话框：标题、一个预填内容的输入框和左右两个按钮。create() 之后 Builder.editText 指向输入框。
 */
public class EditDialog extends CustomDialog {

    public EditDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private CharSequence message;
        /**
         * Dialogs can be cancelled with the back key unless setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * The input of the last created dialog; read by the button listeners.
         */
        public EditText editText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The initial text of the input.
         */
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public EditDialog create() {
            EditDialog dialog = new EditDialog(context);
            View card = inflateCard(context);
            bindText(card, R.id.dialog_title, title);
            // Overwritten on each create(), so after building twice it points at the second
            // dialog's input.
            editText = (EditText) card.findViewById(R.id.dialog_edit);
            // The input is shown whatever was set; only the title and the buttons depend on the
            // builder's values.
            editText.setVisibility(View.VISIBLE);
            if (message != null) {
                editText.setText(message);
                // Puts the cursor after the prefilled text so that typing appends; with the
                // message "abc" the selection is 3.
                editText.setSelection(editText.length());
            }
            bindButton(dialog, card, R.id.dialog_positive, positiveText, positiveListener, BUTTON_POSITIVE);
            bindButton(dialog, card, R.id.dialog_negative, negativeText, negativeListener, BUTTON_NEGATIVE);
            // Applied to the new dialog before it is returned, so it holds from the first show().
            dialog.setCancelable(cancelable);
            dialog.setCard(card);
            return dialog;
        }
    }
}
