/*
 * Shows a bottom-anchored share sheet with five fixed share targets laid out in a grid, plus a
 * cancel row that dismisses it. onCreate picks the no-title style, onCreateView inflates the
 * layout and builds the target list, onViewCreated allows an outside tap to cancel, and onStart
 * sizes and places the window. A tapped cell reports its item type to OnShareTypeSelectedListener.
 * Dismissal is passed on to the optional DialogInterface.OnDismissListener.
 */
package com.dorbelix.shoppingguide.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.widget.popshare.PopShareAdapter;
import com.dorbelix.shoppingguide.widget.popshare.bean.PopShareBean;

import java.util.ArrayList;
import java.util.List;

public class CommonShareDialogFragment extends DialogFragment {

  private LinearLayout titleLayout;
  private TextView titleView;
  private GridView gridView;
  private LinearLayout cancelLayout;

  /**
   * 创建新实例
   *
   * @return 创建的分享弹框对象
   */
  public static CommonShareDialogFragment newInstance() {
    return new CommonShareDialogFragment();
  }

  public interface OnShareTypeSelectedListener {
    void onShareTypeSelected(int type);
  }

  /**
   * The lambda in onCreateView reads this field at click time, so a listener can be set either
   * before or after the sheet is shown. While it is null, taps do nothing.
   */
  OnShareTypeSelectedListener itemClickListener;

  public void setItemClickListener(OnShareTypeSelectedListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.layout_common_pop_share, container);
    titleLayout = view.findViewById(R.id.linear_pop_share_title_base);
    titleView = view.findViewById(R.id.tv_pop_share_title);
    gridView = view.findViewById(R.id.grid_pop_share);
    cancelLayout = view.findViewById(R.id.linear_pop_share_cancel);
    // The cancel row only dismisses. It calls no share listener.
    cancelLayout.setOnClickListener(v -> dismiss());
    // List order sets grid position and adapter index. The click handler maps a tapped position
    // back to its bean through that index.
    List<PopShareBean> mRebateShareData = new ArrayList<>();

    PopShareBean moreBean = new PopShareBean();
    moreBean.setItemName("微信好友");
    moreBean.setItemType(2);
    moreBean.setItemIcon(R.drawable.share_weixin);
    mRebateShareData.add(moreBean);

    moreBean = new PopShareBean();
    moreBean.setItemName("朋友圈");
    moreBean.setItemType(7);
    moreBean.setItemIcon(R.drawable.share_circle);
    mRebateShareData.add(moreBean);

    moreBean = new PopShareBean();
    moreBean.setItemName("QQ");
    moreBean.setIsVisible(1);
    moreBean.setItemType(1);
    moreBean.setItemIcon(R.drawable.share_qq);
    mRebateShareData.add(moreBean);

    moreBean = new PopShareBean();
    moreBean.setItemName("微博");
    moreBean.setItemType(3);
    moreBean.setItemIcon(R.drawable.share_weibo);
    mRebateShareData.add(moreBean);

    moreBean = new PopShareBean();
    moreBean.setItemName("复制文案");
    moreBean.setItemType(4);
    moreBean.setItemIcon(R.drawable.share_copy_link);
    mRebateShareData.add(moreBean);

    // The adapter receives the host activity as its context.
    PopShareAdapter popShareAdapter = new PopShareAdapter(getActivity(), mRebateShareData);
    gridView.setAdapter(popShareAdapter);
    gridView.setOnItemClickListener((adapterView, view1, i, l) -> {
      if (itemClickListener != null) {
        // Position i is turned back into its bean's type. For example, tapping the second cell
        // passes 7 and tapping the fourth passes 3.
        itemClickListener.onShareTypeSelected(popShareAdapter.getItemBean(i).getItemType());
      }
    });

    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // getDialog() is non-null here because the fragment has already created its dialog before the
    // view is created.
    getDialog().setCanceledOnTouchOutside(true);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setStyle only has effect before the dialog is created, which is why it is called in onCreate
    // and not later.
    setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);

  }

  @Override
  public void onStart() {
    super.onStart();
    // The window is adjusted in onStart because the dialog exists by then. The same attributes
    // object is edited and written back by setAttributes.
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    // Dims the activity behind the sheet to 70% (0 means no dim, 1 means fully dark).
    lp.dimAmount = 0.7f;
    // The window is full width and only as tall as its content; the gravity set next pins it to
    // the bottom edge.
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // 设置Dialog显示的位置
    lp.gravity = Gravity.BOTTOM;
    window.setAttributes(lp);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  private DialogInterface.OnDismissListener dismissListener;

  public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
    dismissListener = listener;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // The base class finishes its own dismissal before the caller's listener runs.
    if (dismissListener != null) {
      dismissListener.onDismiss(dialog);
    }
  }

}
