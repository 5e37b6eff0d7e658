/*
 * Dialog button listener for a WebView JavaScript prompt. Whichever button it is attached to, it
 * confirms the prompt with the EditText's text at the moment of the click.
 */
package com.norvabex.sspsdk.internal;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

public final class JsPromptClickListener implements DialogInterface.OnClickListener {

    public final EditText input;
    public final JsPromptResult result;

    public JsPromptClickListener(EditText input, JsPromptResult result) {
        this.input = input;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm(input.getText().toString());
    }
}
