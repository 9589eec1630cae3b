/*
 * Fills the shared CustomDialog card with a message, an optional secondary line and two buttons,
 * and leaves the title view as the layout has it. Builder keeps the values, and create() binds
 * them through the inherited helpers and setCard.
 */
package com.daldeto.digitalcampus.parents.code.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.daldeto.digitalcampus.parents.R;

/**
 * 确认对话框：一行消息，可选一行灰色补充说明，以及左右两个按钮。
 */
public class CustomDialog2 extends CustomDialog {

    public CustomDialog2(Context context) {
        super(context);
    }

    /**
     * A builder separate from CustomDialog.Builder: it has no title, it adds the secondary line,
     * and it takes button texts only as string resource ids, which are resolved immediately.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String addMessage;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = context.getString(message);
            return this;
        }

        /**
         * The secondary grey line under the message.
         */
        public Builder setAddMessage(String addMessage) {
            this.addMessage = addMessage;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            this.positiveText = context.getString(text);
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            this.negativeText = context.getString(text);
            this.negativeListener = listener;
            return this;
        }

        /**
         * Each call makes a fresh dialog. A button whose text was never set is left as the layout
         * defines it, and a button without a listener only dismisses.
         */
        public CustomDialog2 create() {
            CustomDialog2 dialog = new CustomDialog2(context);
            View card = inflateCard(context);
            bindText(card, R.id.dialog_message, message);
            // The secondary line is bound to its own view, dialog_add_message, so a null value
            // leaves that view untouched.
            bindText(card, R.id.dialog_add_message, addMessage);
            bindButton(dialog, card, R.id.dialog_positive, positiveText, positiveListener, BUTTON_POSITIVE);
            bindButton(dialog, card, R.id.dialog_negative, negativeText, negativeListener, BUTTON_NEGATIVE);
            dialog.setCard(card);
            return dialog;
        }
    }
}
