/*
 * A two-button message dialog built from a layout resource. Every constructor funnels into the
 * three-argument one, which sets the content view, looks up the message and button views, then
 * applies the message and cancelable flag. Callers set button labels and click listeners
 * afterwards through the setters.
 */
package com.android.community.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.community.R;

public class networkStateDialog extends Dialog {
    private Context mContext;
    private TextView mMessage;
    private Button mLeftButton;
    private Button mRightButton;

    public networkStateDialog(Context context) {
        this(context, "", false);
    }

    public networkStateDialog(Context context, String message) {
        this(context, message, false);
    }

    public networkStateDialog(Context context, boolean cancelable) {
        this(context, "", cancelable);
    }

    public networkStateDialog(Context context, String message,
                           boolean cancelable) {
        super(context, R.style.process_dialog);
        // The layout must be set before init, because findViewById finds nothing until then and
        // the setters would fail on missing views.
        setContentView(R.layout.networkstatedialog);
        this.mContext = context.getApplicationContext();
        init(context);
        setMessage(message);
        setCancelable(cancelable);
    }

    private void init(Context context) {
        // Outside touches never dismiss the dialog, even when it is cancelable.
        this.setCanceledOnTouchOutside(false);
        mMessage = (TextView) findViewById(R.id.custom_dialog_message);
        mLeftButton = (Button) findViewById(R.id.custom_dialog_conform);
        mRightButton = (Button) findViewById(R.id.custom_dialog_cancel);
    }

    /**
     * 设置进度条样式，此处不做处理
     */
    public void setProgressStyle(int styleSpinner) {

    }

    /**
     * 设置显示信息
     */
    public void setMessage(String string) {
        // A null message keeps the layout's text. The constructors without a message pass an empty
        // string, which clears it.
        if (string != null) {
            mMessage.setText(string);
        }
    }

    /**
     * 确定按钮
     */
    public void setLeftButtonOnClickListener(View.OnClickListener listener) {
        // Each call replaces the button's previous listener.
        mLeftButton.setOnClickListener(listener);
    }

    /**
     * 取消按钮
     */
    public void setRightButtonOnClickListener(View.OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }

    /**
     * 设置左按钮的文字
     */
    public void setLeftMsg(String msg) {
        mLeftButton.setText(msg);
    }

    /**
     * 设置右按钮的文字
     */
    public void setRightMsg(String msg) {
        mRightButton.setText(msg);
    }
}
