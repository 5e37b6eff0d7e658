/*
 * Dialog for the task page that shows a title, optional content, a dismiss button and an optional
 * exit button, all filled from a TaskPageDialogConfig. Content that starts with http loads in a
 * 230 dp transparent WebView. Any other content shows as centered 13 dp translucent black text,
 * and null content leaves the container as inflated. Dismiss closes the dialog; exit also finishes
 * the host's activity when a host is set.
 */
package com.norvabex.sspsdk.internal;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ssp.taskpage.QyTaskPageActivity;

public final class TaskPageDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Fixed at true, so both buttons dismiss the dialog.
     */
    public final boolean cancelable = true;
    public final TaskPageHolder host;
    public final TextView dismissButton;
    /**
     * Stays null unless showExitButton is set, so onClick's exit branch matches only a configured
     * exit button.
     */
    public TextView exitButton;

    public TaskPageDialog(QyTaskPageActivity activity, TaskPageDialogConfig config) {
        super(activity);

        this.host = config.host;

        this.setContentView(R.layout.task_page_dialog);

        // 获取页面内容视图 FrameLayout 和页面标题 TextView
        FrameLayout container = findViewById(R.id.dialog_content_container);
        TextView description = findViewById(R.id.dialog_description);
        String text = config.title;
        if (text != null) {
            // A null title keeps the text from the layout.
            description.setText(text);
        }
        // 退出按钮
        if (config.showExitButton) {
            this.exitButton = findViewById(R.id.dialog_exit_button);
            this.exitButton.setVisibility(View.VISIBLE);
            this.exitButton.setText(config.exitText);
            this.exitButton.setOnClickListener(this);
        }

        // 获取返回按钮
        this.dismissButton = findViewById(R.id.dialog_dismiss_button);
        this.dismissButton.setText(config.dismissText);
        this.dismissButton.setOnClickListener(this);

        // 根据页面内容是链接还是文字来创建
        String content = config.content;
        if (content == null) {
            // Returning here skips only the content; both buttons are already wired.
            return;
        }
        // Any string with the http prefix, including https URLs, goes to the WebView.
        if (content.startsWith("http")) {
            WebView webView = new WebView(getContext());
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.loadUrl(content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(getContext(), 230.0F));
            container.setVisibility(View.VISIBLE);
            container.addView(webView, params);
        } else {
            TextView textView = new TextView(getContext());
            textView.setText(content);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
            // ARGB color: black with alpha 0x99, about 60% opaque.
            textView.setTextColor(0x99000000);
            textView.setGravity(Gravity.CENTER);
            container.setVisibility(View.VISIBLE);
            container.addView(textView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }


    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onClick(View view) {
        if (view == this.dismissButton) {
            if (this.cancelable) {
                this.dismiss();
            }
        } else if (view == this.exitButton) {
            if (this.host != null) {
                // The host activity is finished before the dialog is dismissed; host comes from
                // the config and may be null.
                this.host.activity.finish();
            }

            if (this.cancelable) {
                this.dismiss();
            }
        }

    }
}
