package com.norvabex.sspsdk.internal;

/** What TaskPageDialog shows; content is a url (loaded in a WebView) or text, or null for none. */
public final class TaskPageDialogConfig {
    public TaskPageHolder host;
    public String title;
    public boolean showExitButton;
    public String exitText;
    public String dismissText;
    public String content;
}
