/*
 * Builds a reminder dialog with an optional icon, two message lines, optional negative and
 * positive buttons, and optional top and bottom close buttons. The builder inflates the layout and
 * creates the dialog up front, the setters only record values, and create() applies them to the
 * inflated view and returns the same dialog. Button clicks call only the matching listener. The
 * dialog is dismissed only if that listener does it.
 */
package com.dorbelix.shoppingguide.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;

/**
 * 普通弹框
 */
public class NormalDialog extends Dialog {
    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each builder owns exactly one NormalDialog and one inflated content view. Calling create()
     * again reconfigures and returns that same instance.
     */
    public static class NormalDialogBuilder {
        private Context context;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Close listeners start as null. A close button is shown only if its listener is set.
         */
        private DialogInterface.OnClickListener topCloseListener = null;
        private DialogInterface.OnClickListener bottomCloseListener = null;
        /**
         * Integer rather than int, so that null can mean "keep the layout's icon".
         */
        private Integer iconResId;
        private String message1;
        /**
         * A spannable message is used only when the plain String for the same line is null.
         */
        private SpannableString spannableMessage1;
        private String message2;
        private SpannableString spannableMessage2;
        private String positiveText;
        private String negativeText;
        /**
         * Defaults to true, so an outside tap cancels unless the caller turns this off.
         */
        private boolean cancelableOnTouchOutside = true;

        private View customView;
        private View contentView;
        private NormalDialog dialog;


        public NormalDialogBuilder(Context context) {
            this.context = context;
            // The theme is fixed here. Callers cannot choose another style through the builder.
            dialog = new NormalDialog(context, R.style.AppUpdateInfoDialog);
            // The layout is inflated without a parent. The builder supplies the layout params when
            // adding it to the dialog.
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_wg_dialog_norm, null);
            // The view is attached at construction, and applyConfig later sets the same view as
            // the content again.
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public NormalDialogBuilder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public NormalDialogBuilder setTopCloseListener(DialogInterface.OnClickListener topCloseListener) {
            this.topCloseListener = topCloseListener;
            return this;
        }

        public NormalDialogBuilder setBottomCloseListener(DialogInterface.OnClickListener bottomCloseListener) {
            this.bottomCloseListener = bottomCloseListener;
            return this;
        }

        public NormalDialogBuilder setIconResId(Integer iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public NormalDialogBuilder setMessage1(String message1) {
            this.message1 = message1;
            return this;
        }

        public NormalDialogBuilder setSpannableMessage1(SpannableString spannableMessage1) {
            this.spannableMessage1 = spannableMessage1;
            return this;
        }

        public NormalDialogBuilder setMessage2(String message2) {
            this.message2 = message2;
            return this;
        }

        public NormalDialogBuilder setSpannableMessage2(SpannableString spannableMessage2) {
            this.spannableMessage2 = spannableMessage2;
            return this;
        }

        public NormalDialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public NormalDialogBuilder setNegativeListener(DialogInterface.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public NormalDialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public NormalDialogBuilder setPositiveListener(DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public NormalDialogBuilder setCanceledOnTouchOutside(boolean cancelableOnTouchOutside) {
            this.cancelableOnTouchOutside = cancelableOnTouchOutside;
            return this;
        }

        public NormalDialog create() {
            // The listener is invoked without a null check. A caller that shows this button must
            // also set its listener.
            contentView.findViewById(R.id.linear_dialog_norm_pos_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All four buttons report BUTTON_NEUTRAL, so a listener cannot tell buttons
                    // apart by the which argument; each button has its own listener instead.
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });
            contentView.findViewById(R.id.linear_dialog_norm_neg_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });

            // If no top close listener is set, the top close button keeps the visibility the
            // layout gives it and has no click handler from here.
            if (topCloseListener != null) {
                contentView.findViewById(R.id.linear_dialog_norm_close_btn_top).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.linear_dialog_norm_close_btn_top).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        topCloseListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                });
            }
            if (bottomCloseListener != null) {
                contentView.findViewById(R.id.linear_dialog_norm_close_btn_bottom).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.linear_dialog_norm_close_btn_bottom).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomCloseListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                });
            }

            // The icon is applied as the ImageView background, not its image source.
            if (iconResId != null) {
                ((ImageView) contentView.findViewById(R.id.img_dialog_norm_remind)).setBackgroundResource(iconResId);
            }

            // A plain message1 takes priority. If both setMessage1("A") and a spannable are given,
            // "A" is shown. If neither is set, the layout's text remains.
            if (message1 != null) {
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_message1)).setText(message1);
            } else if (spannableMessage1 != null) {
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_message1)).setText(spannableMessage1);
            }

            if (message2 != null) {
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_message2)).setText(message2);
            } else if (spannableMessage2 != null) {
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_message2)).setText(spannableMessage2);
            }

            // Null and "" both count as empty, so the negative button is made visible only for
            // real text. Otherwise it stays as the layout declares.
            if (!TextUtils.isEmpty(negativeText)) {
                contentView.findViewById(R.id.linear_dialog_norm_neg_btn).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_neg_btn)).setText(negativeText);
            }

            if (!TextUtils.isEmpty(positiveText)) {
                contentView.findViewById(R.id.linear_dialog_norm_pos_btn).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_pos_btn)).setText(positiveText);
            }
            // Runs last so the dialog holds the fully configured view before it is returned.
            applyConfig();

            return dialog;
        }

        /**
         * 应用配置
         */
        private void applyConfig() {
            dialog.setContentView(contentView);
            // Back always cancels. Only outside-tap cancellation is configurable.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        }

    }
}
