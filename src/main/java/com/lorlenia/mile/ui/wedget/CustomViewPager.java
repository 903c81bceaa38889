/*
 * A ViewPager whose swiping can be turned off, either from the first CustomViewPager styleable
 * attribute (default true) or at runtime through setEnableScroll. When swiping is off, both touch
 * hooks return false, so the pager neither intercepts nor consumes touches and they go to child
 * views.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.lorlenia.mile.R;

public class CustomViewPager extends ViewPager {
  private boolean mIsScroll = true;

  public CustomViewPager(Context context) {
    this(context, null);
  }

  public CustomViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    // 从自定义属性获取值
    TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomViewPager);
    mIsScroll = obtainStyledAttributes.getBoolean(0, true);
  }

  public void setEnableScroll(boolean enable) {
    mIsScroll = enable;
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (!mIsScroll)
      return false;
    else {
      try {
        // An exception from the base intercept is printed and treated as not intercepting.
        return super.onInterceptTouchEvent(ev);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  @Override public boolean onTouchEvent(MotionEvent ev) {
    if (!mIsScroll)
      return false;
    else
      return super.onTouchEvent(ev);
  }
}
