/*
 * A one-button message dialog. The Builder creates the dialog and inflates the layout up front,
 * collects the title, message, cancelability and button listener, and create() wires these into
 * the views and sets the layout as the dialog's content. Each Builder owns a single dialog and
 * content view, so every create() call returns that same dialog instance.
 */
package com.dorbelix.shoppingguide.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;

/**
 * 消息弹框：标题、一段消息和一个确定按钮
 */
public class MessageDialog extends Dialog {
    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Uses SettingDialog's layout, layout_wg_dialog_norm_base, with the second message line and
     * the negative button hidden. Setters only store values, and create() applies them.
     */
    public static class Builder {
        private DialogInterface.OnClickListener positiveListener;
        private String title, message;
        /**
         * The dialog is cancelable unless setCancelable(false) is called before create().
         */
        private boolean cancelable = true;

        private View contentView;
        private MessageDialog dialog;

        public Builder(Context context) {
            dialog = new MessageDialog(context, R.style.AppUpdateInfoDialog);
            // Inflated with a null parent, since the dialog becomes its parent only in create().
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_wg_dialog_norm_base, null);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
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
         * The button keeps the layout's label (确定). A null listener only dismisses the dialog.
         */
        public Builder setPositiveButton(DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public MessageDialog create() {
            contentView.findViewById(R.id.setting_dialog_positiveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A given listener receives BUTTON_POSITIVE and must dismiss the dialog itself
                    // if the dialog should close; only the null case dismisses here.
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // GONE rather than INVISIBLE, so the hidden button and message line take no space.
            contentView.findViewById(R.id.setting_dialog_negativeButton).setVisibility(View.GONE);
            contentView.findViewById(R.id.tv_message2).setVisibility(View.GONE);

            // A null title hides the title view, as in SettingDialog.
            TextView textView = contentView.findViewById(R.id.tv_dialog_title);
            textView.setVisibility(title != null ? View.VISIBLE : View.GONE);
            textView.setText(title);
            ((TextView) contentView.findViewById(R.id.tv_message1)).setText(message);

            // A MATCH_PARENT width lets the content span the dialog window; how wide that window
            // is depends on the window and the theme.
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Applied when create() runs, so calling setCancelable on the Builder afterwards has
            // no effect on this dialog.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
