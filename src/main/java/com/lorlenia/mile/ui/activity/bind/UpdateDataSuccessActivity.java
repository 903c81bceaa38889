/*
 * Result screen that shows a title, content and tip text passed in as intent extras. The start
 * helpers put the extras into the intent; initData reads them back and also reads finishType.
 * Leaving the screen by the back icon or the back key goes through goBack. When finishType is 1,
 * goBack first opens AccountAndSecurityActivity, then it finishes this screen.
 */
package com.lorlenia.mile.ui.activity.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.ui.activity.AccountAndSecurityActivity;

public class UpdateDataSuccessActivity extends BaseAutoAdapterActivity {

  /**
   * This overload sets no finishType, so initData falls back to 0 and leaving only closes this
   * screen.
   */
  public static void start(Activity context, String title, String content, String tip) {
    Intent intent = new Intent(context, UpdateDataSuccessActivity.class);
    intent.putExtra("title", title);
    intent.putExtra("content", content);
    intent.putExtra("tips", tip);
    context.startActivity(intent);
  }

  public static void start(Activity context, String title, String content, String tip, int finishType) {
    Intent intent = new Intent(context, UpdateDataSuccessActivity.class);
    intent.putExtra("title", title);
    intent.putExtra("content", content);
    intent.putExtra("tips", tip);
    intent.putExtra("finishType", finishType);
    context.startActivity(intent);
  }

  @BindView(R.id.rlayout_title_bar)
  RelativeLayout rlayout_title_bar;   //标题栏

  @BindView(R.id.img_back)
  ImageView img_back; //返回按钮

  @BindView(R.id.tv_title)
  TextView tv_title;  //标题

  @BindView(R.id.tv_content)
  TextView tv_content;  //内容

  @BindView(R.id.tv_tips)
  TextView tv_tips; //提示

  /**
   * Read once in initData and only checked in goBack. Any value other than 1 behaves like 0.
   */
  private int finishType;   //完成后退出方式 0只退出当前，1退出当前页面并跳转到账户安全页

  @Override
  protected int setLayoutId() {
    return R.layout.activity_update_data_success;
  }

  @Override
  protected void initView() {
    super.initView();
    initStateBar();
  }

  @Override
  protected ViewGroup getTitleView() {
    return rlayout_title_bar;
  }

  @Override
  protected IPresenter setPresenter() {
    return null;
  }

  @Override
  protected void initData(IPresenter iPresenter) {
    // Missing string extras are set as null text. A missing finishType becomes 0 through the
    // default below.
    if (getIntent() != null) {
      Intent intent = getIntent();
      tv_title.setText(intent.getStringExtra("title"));
      tv_content.setText(intent.getStringExtra("content"));
      tv_tips.setText(intent.getStringExtra("tips"));
      finishType = intent.getIntExtra("finishType", 0);
    }
  }

  @Override
  protected void restoreInstanceState(Bundle savedInstanceState) {

  }

  @Override
  protected void initListener() {
    //返回
    img_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        goBack();
      }
    });
  }

  @Override
  protected void onSaveState(Bundle outState) {

  }

  @Override
  public void onBackPressedSupport() {
    // The back key goes through goBack as well as the base handling, so finishType 1 also opens
    // the account-and-security page on this path.
    super.onBackPressedSupport();
    goBack();
  }

  //返回
  private void goBack() {
    // The next page is started before finish(), so it is already launched when this screen closes.
    if (finishType == 1) {
      startActivity(new Intent(this, AccountAndSecurityActivity.class));
    }

    finish();
  }
}
