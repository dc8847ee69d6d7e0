/*
 * Builds a settings-style dialog with an optional title, two optional message lines, and a
 * positive and a negative button. The builder creates the dialog and inflates its layout up front,
 * the setters record values, and create() binds the click handlers, fills or hides each text view,
 * and returns the same dialog. Clicks call only the matching listener, so closing the dialog is
 * left to that listener.
 */
package com.dorbelix.shoppingguide.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;

/**
 * 普通弹框
 */
public class SettingDialog extends Dialog {
    public SettingDialog(Context context) {
        super(context);
    }

    public SettingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * One builder owns one SettingDialog and its inflated view. A repeated create() call
     * reconfigures and returns that same instance.
     */
    public static class SettingDialogBuilder {
        private Context context;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private String title, message1, message2;
        private String positiveText;
        private String negativeText;
        /**
         * Outside-tap cancellation is on unless the caller disables it.
         */
        private boolean cancelableOnTouchOutside = true;

        private View customView;
        private View contentView;
        private SettingDialog dialog;


        public SettingDialogBuilder(Context context) {
            this.context = context;
            // The theme is fixed by the builder.
            dialog = new SettingDialog(context, R.style.AppUpdateInfoDialog);
            // Inflated without a parent; the params passed to addContentView size it to fill the
            // dialog.
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_wg_dialog_norm_base, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public SettingDialogBuilder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public SettingDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public SettingDialogBuilder setMessage1(String message1) {
            this.message1 = message1;
            return this;
        }

        public SettingDialogBuilder setMessage2(String message2) {
            this.message2 = message2;
            return this;
        }

        public SettingDialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public SettingDialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public SettingDialogBuilder setPositiveListener(DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public SettingDialogBuilder setNegativeListener(DialogInterface.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public SettingDialogBuilder setCanceledOnTouchOutside(boolean cancelableOnTouchOutside) {
            this.cancelableOnTouchOutside = cancelableOnTouchOutside;
            return this;
        }

        public SettingDialog create() {
            // Both buttons always get a handler, and each invokes its listener without a null
            // check. Any button that can be tapped therefore needs its listener set.
            contentView.findViewById(R.id.setting_dialog_negativeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both buttons pass BUTTON_NEUTRAL, so each button is told apart by its own
                    // listener, not by the which argument.
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });
            contentView.findViewById(R.id.setting_dialog_positiveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });

            // One TextView variable is reused for the title and both message lines. Each is
            // VISIBLE with text when its value is non-null and GONE otherwise.
            TextView textView = contentView.findViewById(R.id.tv_dialog_title);
            // Only null hides the view. An empty string "" still leaves it VISIBLE with no text.
            if (title != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(title);
            } else {
                textView.setVisibility(View.GONE);
            }

            textView = contentView.findViewById(R.id.tv_message1);
            if (message1 != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(message1);
            } else {
                textView.setVisibility(View.GONE);
            }

            textView = contentView.findViewById(R.id.tv_message2);
            if (message2 != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(message2);
            } else {
                textView.setVisibility(View.GONE);
            }


            // Button labels are replaced only when non-null. Otherwise the layout's labels remain,
            // and the buttons stay visible either way.
            if (positiveText != null) {
                ((Button) contentView.findViewById(R.id.setting_dialog_positiveButton)).setText(positiveText);

            }

            if (negativeText != null) {
                ((Button) contentView.findViewById(R.id.setting_dialog_negativeButton)).setText(negativeText);

            }

            // The view is configured before applyConfig sets it as the dialog content.
            applyConfig();

            return dialog;
        }

        /**
         * 应用配置
         */
        private void applyConfig() {
            dialog.setContentView(contentView);
            // Back always cancels. Only cancelling on an outside tap depends on the builder flag.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        }

    }
}
