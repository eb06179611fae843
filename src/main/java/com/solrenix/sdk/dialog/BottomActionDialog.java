/*
 * Builds and shows an action sheet pinned to the bottom of the screen. It has an optional title, a
 * list of item buttons, an optional extra bottom row and a separate cancel button. The nested
 * builder holds every setting, and build passes it to the constructor, which inflates the layout,
 * sizes the window and wires the cancel button. setItems then removes the previous item buttons,
 * stores the new list and runs applyConfig. applyConfig styles the title, bottom row and cancel
 * button, and adds one button per item with a background chosen by its position: top, middle,
 * bottom or single. show and dismiss pass straight through to the wrapped Dialog.
 */
package com.solrenix.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solrenix.sdk.R;
import com.solrenix.sdk.device.ScreenUtils;
import com.solrenix.sdk.drawable.DensityUtils;
import com.solrenix.sdk.holder.callback.OnItemClickListener;
import com.solrenix.sdk.holder.callback.SingleValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Call setItems before show. Title, bottom row and cancel button styling from the builder is
 * applied only in applyConfig, and only setItems reaches it. show alone displays the inflated
 * layout with just the cancel text and cancel listener set.
 */
public class BottomActionDialog {

    /**
     * Dialog对象
     */
    private Dialog dialog;
    /**
     * The builder is kept by reference and read again whenever applyConfig runs or a click
     * happens, so settings are not copied at construction time.
     */
    private BottomActionDialogBuilder builder;

    /**
     * 标题View
     */
    private TextView titleView;

    /**
     * 底部Item
     */
    private LinearLayout bottomItemLayout;
    private ImageView bottomItemImage;
    private TextView bottomItemText;
    private Button bottomButton;
    /**
     * Never null after setItems, which swaps null for an empty list. applyConfig reads its size
     * directly, so applyConfig must only run after this field is set.
     */
    private List<String> items;

    /**
     * Item的容器
     */
    private LinearLayout itemsLayout;

    /**
     * 根View
     */
    private View contentView;

    /**
     * 被用户点的Item的Index
     */
    private int selectedIndex;

    public BottomActionDialog(BottomActionDialogBuilder builder) {
        this.builder = builder;
        dialog = new Dialog(this.builder.getContext(), R.style.bottomDialogStyle);

        // 绑定view
        contentView = View.inflate(this.builder.getContext(), R.layout.widget_bottom_dialog, null);
        dialog.setContentView(contentView);

        Window window = dialog.getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is the screen width scaled by the builder's widthRatio value. The default 0.92 on a
        // 1080px screen gives 993px.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth(builder.getContext()) * builder.getWidthRatio());
        // Gravity BOTTOM pins the window to the bottom edge, and WRAP_CONTENT height lets it grow
        // with the number of items.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // setAttributes pushes the edited attributes to the window; changing the object alone does
        // not make the window re-read them.
        window.setAttributes(layoutParams);

        titleView = contentView.findViewById(R.id.action_dialog_title);
        itemsLayout = contentView.findViewById(R.id.action_dialog_linearlayout);
        bottomButton = contentView.findViewById(R.id.action_dialog_botbtn);
        bottomItemLayout = contentView.findViewById(R.id.bottom_item);
        bottomItemImage = contentView.findViewById(R.id.bottom_item_img);
        bottomItemText = contentView.findViewById(R.id.bottom_item_text);

        // 最底部的按钮设置
        bottomButton.setText(builder.getCancelText());
        // The optional listener runs first and the dialog is dismissed afterwards in every case,
        // so the listener still sees a showing dialog.
        bottomButton.setOnClickListener(v -> {
            if (builder.getCancelListener() != null) {
                builder.getCancelListener().onBottomButtonClick();
            }

            dialog.dismiss();
        });

        // The builder's cancelable flag only controls dismissal by touching outside the window; it
        // is passed here and nowhere else.
        dialog.setCanceledOnTouchOutside(builder.isCancelable());
    }

    /**
     * The item's index is stored in its tag and read back on click. Padding is 10dp on every side.
     */
    private Button createItemButton(final String item, int index) {
        Button button = new Button(builder.getContext());

        button.setText(item);
        button.setGravity(Gravity.CENTER);
        button.setTag(index);
        button.setTextColor(builder.getButtonColor());
        // setTextSize(float) interprets the value as sp, so the builder's button text size is an
        // sp value and also sizes the cancel button.
        button.setTextSize(builder.getButtonTextSize());
        button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Turns off the default all-caps transform so labels appear exactly as given.
        button.setAllCaps(false);

        int padding = DensityUtils.dp2px(builder.getContext(), 10);

        button.setPadding(padding, padding, padding, padding);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        button.setLayoutParams(params);

        // The dialog stays open after an item click. A listener that wants it closed calls dismiss
        // on the dialog it receives.
        button.setOnClickListener(v -> {
            if (builder.getItemClickListener() != null) {
                // selectedIndex is written only when an item listener is set. For example, the
                // third item is tagged Integer 2, toString gives "2", and parseInt returns 2.
                selectedIndex = Integer.parseInt(button.getTag().toString());
                builder.getItemClickListener().onItemClick(this, button, selectedIndex);
            }
        });

        return button;
    }

    /**
     * Appends item buttons without clearing them. setItems removes the old ones first. The
     * builder's showTitle flag decides whether the title shows, and it also picks the
     * item backgrounds below.
     */
    private void applyConfig() {
        // title
        if (builder.isShowTitle()) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(builder.getTitleText());
            titleView.setTextColor(builder.getTitleColor());
            titleView.setTextSize(builder.getTitleTextSize());

            // The existing params from the inflated layout are reused, and the cast only succeeds
            // if the title sits in a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            // titleHeight is stored in dp (default 65) and converted here. bottomItemHeight and
            // buttonHeight, by contrast, are already stored in pixels by the builder.
            params.height = DensityUtils.dp2px(builder.getContext(), builder.getTitleHeight());
            titleView.setLayoutParams(params);

            // 按是否有Item选择背景
            if (items.size() != 0) {
                titleView.setBackgroundResource(R.drawable.selector_widget_actiondialog_top);
            } else {
                titleView.setBackgroundResource(R.drawable.selector_widget_actiondialog_single);
            }
        } else {
            titleView.setVisibility(View.GONE);
        }

        // bottom item
        if (builder.getShowBottomItem()) {
            bottomItemLayout.setVisibility(View.VISIBLE);
            bottomItemText.setText(builder.getBottomItemText());
            bottomItemText.setTextColor(builder.getBottomItemColor());
            bottomItemText.setTextSize(builder.getBottomItemTextSize());

            // An image id of 0 means none is set, so the view keeps whatever image the layout gave
            // it.
            if (builder.getBottomItemImage() != 0) {
                bottomItemImage.setImageResource(builder.getBottomItemImage());
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomItemLayout.getLayoutParams();
            // Already in pixels (45dp converted in the builder), so no conversion is done here.
            params.height = builder.getBottomItemHeight();
            bottomItemLayout.setLayoutParams(params);

            // The single-bottom background is used only when this row is the only element above
            // the cancel button, meaning there are no items and no title.
            if (items.size() == 0 && !builder.isShowTitle()) {
                bottomItemLayout.setBackgroundResource(R.drawable.selector_widget_actiondialog_single_bottom);
            } else {
                bottomItemLayout.setBackgroundResource(R.drawable.selector_widget_actiondialog_bottom);
            }
            // bottom item click
            bottomItemLayout.setOnClickListener(v -> {
                if (builder.getBottomItemListener() != null) {
                    builder.getBottomItemListener().onValue(this);
                }
            });
        } else {
            bottomItemLayout.setVisibility(View.GONE);
        }

        // button
        bottomButton.setTextColor(builder.getButtonColor());
        bottomButton.setTextSize(builder.getButtonTextSize());
        // Fresh params are built on each call with the builder's pixel buttonHeight. The top
        // margin of 10 is raw pixels, not dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, builder.getButtonHeight());
        params.topMargin = 10;
        bottomButton.setLayoutParams(params);

        // items
        if (items.size() == 1) {
            Button button = createItemButton(items.get(0), 0);
            if (builder.isShowTitle()) {
                if (builder.getShowBottomItem()) {
                    button.setBackgroundResource(R.drawable.selector_widget_actiondialog_middle);
                } else {
                    button.setBackgroundResource(R.drawable.selector_widget_actiondialog_bottom);
                }
            } else {
                button.setBackgroundResource(R.drawable.selector_widget_actiondialog_single);
            }
            itemsLayout.addView(button);
        } else if (items.size() > 1) {
            // Example with 3 items, no title and no bottom row: index 0 gets top, index 1 middle,
            // index 2 bottom. Showing a title drops index 0 to middle, and showing a bottom row
            // keeps the last index at middle.
            for (int i = 0; i < items.size(); i++) {
                Button button = createItemButton(items.get(i), i);

                // This test comes first, so the top case beats the bottom case. With more than one
                // item they can never apply to the same index.
                if (!builder.isShowTitle() && i == 0) {
                    button.setBackgroundResource(R.drawable.selector_widget_actiondialog_top);
                } else if (i == items.size() - 1 && !builder.getShowBottomItem()) {
                    button.setBackgroundResource(R.drawable.selector_widget_actiondialog_bottom);
                } else {
                    button.setBackgroundResource(R.drawable.selector_widget_actiondialog_middle);
                }

                itemsLayout.addView(button);
            }
        }
    }

    public BottomActionDialog setItems(List<String> items) {
        // 清空原来的按钮
        int childCount = itemsLayout.getChildCount();
        // Child 0 of the container is kept and only views from index 1 onward are removed. This
        // clears the previous item buttons before applyConfig appends the new ones.
        if (childCount > 1) {
            itemsLayout.removeViewsInLayout(1, childCount - 1);
        }

        // A null list becomes empty, which makes applyConfig choose the no-item backgrounds for
        // the title and bottom row.
        if (items == null) {
            items = new ArrayList<>();
        }

        this.items = items;

        applyConfig();

        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    /**
     * 底部按钮的监听
     */
    public interface BottomButtonListener {
        /**
         * Called by the cancel button before the dialog is dismissed; it is skipped when no
         * listener is set.
         */
        void onBottomButtonClick();
    }

    /**
     * Every setting gets a default in the constructor. Colors are resolved to color ints, and the
     * bottom row and cancel button heights to pixels, using the given context at that point.
     */
    public static class BottomActionDialogBuilder {
        private Context context;
        private boolean showTitle;
        private int titleHeight;
        private String titleText;
        private int titleColor;
        private float titleTextSize;
        private boolean showBottomItem;
        private int bottomItemHeight;
        private String bottomItemText;
        private int bottomItemColor;
        private float bottomItemTextSize;
        private int bottomItemImage;
        private OnItemClickListener<BottomActionDialog> itemClickListener;
        private int buttonHeight;
        private float widthRatio;
        private int buttonColor;
        private float buttonTextSize;
        private String cancelText;
        private boolean cancelable;
        private BottomButtonListener cancelListener;
        private SingleValueCallback<BottomActionDialog> bottomItemListener;

        public BottomActionDialogBuilder(Context context) {
            this.context = context;
            this.showTitle = false;
            // In dp; applyConfig converts it to pixels.
            this.titleHeight = 65;
            this.titleText = "请选择";
            this.titleColor = ContextCompat.getColor(context, R.color.black_light);
            this.titleTextSize = 13;
            this.showBottomItem = false;
            // Converted to pixels here, unlike titleHeight.
            this.bottomItemHeight = DensityUtils.dp2px(context, 45);
            this.bottomItemText = "Add";
            this.bottomItemColor = ContextCompat.getColor(context, R.color.black_light);
            this.bottomItemTextSize = 14;
            // 0 means no image, and applyConfig then leaves the bottom row image untouched.
            this.bottomItemImage = 0;
            this.itemClickListener = null;
            this.buttonHeight = DensityUtils.dp2px(context, 45);
            // Fraction of the screen width used for the window width in the dialog constructor.
            this.widthRatio = 0.92f;
            this.buttonColor = ContextCompat.getColor(this.context, R.color.black_light);
            this.buttonTextSize = 14;
            this.cancelText = "取消";
            this.cancelable = true;
        }

        public BottomActionDialogBuilder setWidthRatio(float widthRatio) {
            this.widthRatio = widthRatio;
            return this;
        }

        /**
         * Takes a color resource id, not a color value; it is resolved to a color int once, here.
         */
        public BottomActionDialogBuilder setButtonColor(int buttonColor) {
            this.buttonColor = ContextCompat.getColor(context, buttonColor);
            return this;
        }

        public BottomActionDialogBuilder setItemClickListener(OnItemClickListener<BottomActionDialog> itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public BottomActionDialogBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public BottomActionDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call creates a new dialog with a freshly inflated layout, all sharing this same
         * builder.
         */
        public BottomActionDialog build() {
            return new BottomActionDialog(this);
        }

        public int getBottomItemHeight() {
            return bottomItemHeight;
        }

        /**
         * The int is stored as a float in sp and used for the cancel button and every item button.
         */
        public BottomActionDialogBuilder setButtonTextSize(int buttonTextSize) {
            this.buttonTextSize = buttonTextSize;
            return this;
        }

        public BottomActionDialogBuilder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public int getBottomItemImage() {
            return bottomItemImage;
        }

        public String getBottomItemText() {
            return bottomItemText;
        }

        public int getBottomItemColor() {
            return bottomItemColor;
        }

        public float getBottomItemTextSize() {
            return bottomItemTextSize;
        }

        public boolean getShowBottomItem() {
            return showBottomItem;
        }

        public String getCancelText() {
            return cancelText;
        }

        public Context getContext() {
            return context;
        }

        public int getButtonHeight() {
            return buttonHeight;
        }

        public int getButtonColor() {
            return buttonColor;
        }

        public float getButtonTextSize() {
            return buttonTextSize;
        }

        public float getWidthRatio() {
            return widthRatio;
        }

        public BottomButtonListener getCancelListener() {
            return cancelListener;
        }

        public SingleValueCallback<BottomActionDialog> getBottomItemListener() {
            return bottomItemListener;
        }

        public OnItemClickListener<BottomActionDialog> getItemClickListener() {
            return itemClickListener;
        }

        public int getTitleHeight() {
            return titleHeight;
        }

        public String getTitleText() {
            return titleText;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public float getTitleTextSize() {
            return titleTextSize;
        }

        public boolean isShowTitle() {
            return showTitle;
        }

        public boolean isCancelable() {
            return cancelable;
        }
    }
}
