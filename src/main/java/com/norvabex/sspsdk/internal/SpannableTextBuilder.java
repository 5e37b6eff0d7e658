/*
 * Builds a sized title for display; title must not be null. A single-line title gets one 38 dp
 * size span. A multi-line title gets 38 dp on its first line and 31 dp on later lines, plus a tag
 * icon drawn over a space inserted after the first line.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;

public abstract class SpannableTextBuilder {
    public static SpannableString buildIconSpannable(Context context, String title) {
        if (title.contains("\n")) {
            // The -1 limit keeps trailing empty lines, so the line count and the offsets below
            // match the rebuilt text.
            String[] lines = title.split("\n", -1);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < lines.length; i++) {
                builder.append(lines[i]);
                if (i == 0 && lines.length > 1) {
                    // The extra space before the first newline is the character that the ImageSpan
                    // replaces.
                    builder.append(" \n");
                } else if (i < lines.length - 1) {
                    builder.append("\n");
                }
            }
            String text = builder.toString();
            int start = 0;
            SpannableString spannable = new SpannableString(text);
            Drawable iconDrawable = ContextCompat.getDrawable(context, R.drawable.title_tag_icon);
            if (iconDrawable != null) {
                // The icon is 63 dp wide and 23.8 dp high, rounded to pixels; at density 3 the
                // height is 71.4 + 0.5 truncated to 71 px.
                iconDrawable.setBounds(0, 0, DisplayUtils.dpToPx(context, 63.0F), (int) (23.8f * context.getResources().getDisplayMetrics().density + 0.5f));
            }
            for (int i = 0; i < lines.length; i++) {
                String lineText = lines[i];
                int end = start + lineText.length();
                // Empty lines get no size span, since a zero-length span would cover no
                // characters.
                if (!lineText.isEmpty()) {
                    int textSize = i == 0 ? 38 : 31;
                    AbsoluteSizeSpan span = new AbsoluteSizeSpan(DisplayUtils.dpToPx(context, textSize));
                    spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // 首行之后插入的空格位置放置图标
                if (i == 0 && lines.length > 1 && iconDrawable != null) {
                    spannable.setSpan(new ImageSpan(iconDrawable, ImageSpan.ALIGN_BOTTOM), end, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (i == 0 && lines.length > 1) {
                    start = end + 2;
                } else if (i < lines.length - 1) {
                    // Later lines skip only their newline.
                    start = end + 1;
                }
            }
            return spannable;
        }
        SpannableString spannable = new SpannableString(title);
        // An empty title is returned with no spans.
        if (!title.isEmpty()) {
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(DisplayUtils.dpToPx(context, 38.0F));
            spannable.setSpan(span, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
