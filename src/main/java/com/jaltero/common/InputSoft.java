/*
 * Shows and hides the soft keyboard for one view through InputMethodManager. It keeps its own
 * isShow flag, which records only the last show, hide or setShow call and is never read back from
 * the system.
 */
package com.jaltero.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 处理软键盘的显示和隐藏
 */
public class InputSoft
{
    Context context;
    View view;
    boolean isShow;
    
    /**
     * Lets callers correct the flag when the keyboard was shown or hidden by other means.
     */
    public void setShow(boolean isShow)
    {
        this.isShow = isShow;
    }

    public InputSoft(Context context, View view)
    {
        this.context = context;
        this.view = view;
    }
    
    public void show()
    {
            InputMethodManager imm = (InputMethodManager)(context.getSystemService(Context.INPUT_METHOD_SERVICE));
            // 显示输入法
            imm.showSoftInput(view, 0);
            isShow = true;
    }
    
    public void hide()
    {
            InputMethodManager imm = (InputMethodManager)(context.getSystemService(Context.INPUT_METHOD_SERVICE));
            // 隐藏输入法
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            isShow = false;
    }
    
    public boolean isShow()
    {
        return isShow;
    }
}
