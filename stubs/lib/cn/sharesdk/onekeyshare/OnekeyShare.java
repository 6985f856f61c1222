/*
 * Stand-in for ShareSDK's OnekeyShare (not served by the registry): the project's own
 * replacement, written from the app's calls. No share platform is reached.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

/**
 * Collects what to share and, on show(), opens the system's share chooser with a plain-text
 * message of the title, the text and the url (the parts that are set, one per line). The other
 * setters accept the app's values and keep nothing: a plain-text share has no place for them.
 */
public class OnekeyShare {

    private String title;
    private String text;
    private String url;

    /** Single sign-on concerns the platforms' own apps, which the plain share doesn't use. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(Context context) {
        StringBuilder message = new StringBuilder();
        for (String part : new String[]{title, text, url}) {
            if (part != null && !part.isEmpty()) {
                if (message.length() > 0) {
                    message.append('\n');
                }
                message.append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, message.toString());
        context.startActivity(Intent.createChooser(send, "分享到"));
    }
}
