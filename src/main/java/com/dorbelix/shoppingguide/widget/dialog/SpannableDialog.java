/*
 * Builds the same reminder dialog layout as the plain-message variant, but takes the first message
 * line only as a SpannableString, with an alternate used as fallback. The builder creates the
 * dialog and inflates the layout in its constructor, the setters store values, and create() wires
 * the listeners, fills the views and returns that same dialog. Every button click only calls its
 * listener, so the listener decides whether to dismiss.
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
public class SpannableDialog extends Dialog {
    public SpannableDialog(Context context) {
        super(context);
    }

    public SpannableDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each builder is tied to one SpannableDialog and one inflated view. Calling create() twice
     * returns the same dialog.
     */
    public static class SpannableDialogBuilder {
        private Context context;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Close listeners default to null, and only a non-null one shows its close button.
         */
        private DialogInterface.OnClickListener topCloseListener = null;
        private DialogInterface.OnClickListener bottomCloseListener = null;
        /**
         * A null value leaves the layout's own icon in place.
         */
        private Integer iconResId;
        private SpannableString spannableMessage1;
        /**
         * Used for the first line only when spannableMessage1 is null.
         */
        private SpannableString spannableMessage1Alt;
        private String message2;
        private SpannableString spannableMessage2;
        private String positiveText;
        private String negativeText;
        /**
         * True by default, so an outside tap cancels unless disabled.
         */
        private boolean cancelableOnTouchOutside = true;

        private View customView;
        private View contentView;
        private SpannableDialog dialog;


        public SpannableDialogBuilder(Context context) {
            this.context = context;
            // The theme is fixed by the builder, not by the caller.
            dialog = new SpannableDialog(context, R.style.AppUpdateInfoDialog);
            // Inflated with no parent view. The params are supplied when it is added to the dialog
            // on the next line.
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_wg_dialog_norm, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public SpannableDialogBuilder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public SpannableDialogBuilder setTopCloseListener(DialogInterface.OnClickListener topCloseListener) {
            this.topCloseListener = topCloseListener;
            return this;
        }

        public SpannableDialogBuilder setBottomCloseListener(DialogInterface.OnClickListener bottomCloseListener) {
            this.bottomCloseListener = bottomCloseListener;
            return this;
        }

        public SpannableDialogBuilder setIconResId(Integer iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public SpannableDialogBuilder setSpannableMessage1(SpannableString spannableMessage1) {
            this.spannableMessage1 = spannableMessage1;
            return this;
        }

        public SpannableDialogBuilder setSpannableMessage1Alt(SpannableString spannableMessage1Alt) {
            this.spannableMessage1Alt = spannableMessage1Alt;
            return this;
        }

        public SpannableDialogBuilder setMessage2(String message2) {
            this.message2 = message2;
            return this;
        }

        public SpannableDialogBuilder setSpannableMessage2(SpannableString spannableMessage2) {
            this.spannableMessage2 = spannableMessage2;
            return this;
        }

        public SpannableDialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public SpannableDialogBuilder setNegativeListener(DialogInterface.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public SpannableDialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public SpannableDialogBuilder setPositiveListener(DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public SpannableDialogBuilder setCanceledOnTouchOutside(boolean cancelableOnTouchOutside) {
            this.cancelableOnTouchOutside = cancelableOnTouchOutside;
            return this;
        }

        public SpannableDialog create() {
            // The positive and negative handlers call their listeners without a null check. A
            // shown button needs its listener set.
            contentView.findViewById(R.id.linear_dialog_norm_pos_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each listener receives BUTTON_NEUTRAL regardless of which button was tapped.
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });
            contentView.findViewById(R.id.linear_dialog_norm_neg_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });

            // Without a top close listener, that button is neither made visible nor given a
            // handler.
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

            // The icon resource is set as the ImageView background.
            if (iconResId != null) {
                ((ImageView) contentView.findViewById(R.id.img_dialog_norm_remind)).setBackgroundResource(iconResId);
            }

            // spannableMessage1 wins over spannableMessage1Alt. If both are null, the layout's
            // text is kept.
            if (spannableMessage1 != null) {
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_message1)).setText(spannableMessage1);
            } else if (spannableMessage1Alt != null) {
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_message1)).setText(spannableMessage1Alt);
            }

            // A plain message2 wins over spannableMessage2. For example, with message2 "B" and a
            // spannable set, "B" is shown.
            if (message2 != null) {
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_message2)).setText(message2);
            } else if (spannableMessage2 != null) {
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_message2)).setText(spannableMessage2);
            }

            // TextUtils.isEmpty treats null and "" alike. The negative button is shown only when
            // it has text.
            if (!TextUtils.isEmpty(negativeText)) {
                contentView.findViewById(R.id.linear_dialog_norm_neg_btn).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_neg_btn)).setText(negativeText);
            }

            if (!TextUtils.isEmpty(positiveText)) {
                contentView.findViewById(R.id.linear_dialog_norm_pos_btn).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_pos_btn)).setText(positiveText);
            }
            // Applied after every view update, so the dialog gets the finished content.
            applyConfig();

            return dialog;
        }

        /**
         * 应用配置
         */
        private void applyConfig() {
            dialog.setContentView(contentView);
            // Back always cancels. The builder flag controls only outside-tap cancellation.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        }

    }
}
