package com.dorbelix.shoppingguide.util.html;

/**
 * HTML for the app's web views.
 */
public class HtmlUtil {

    private HtmlUtil() {
    }

    /**
     * Wraps a body fragment in a page that fits the screen width, pictures included. A whole page
     * is returned as it is.
     */
    public static String formatHtml(String content) {
        if (content == null || content.toLowerCase().contains("<html")) {
            return content;
        }
        return "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>body{margin:12px;color:#333;font-size:15px;line-height:1.6}img{max-width:100%;height:auto}</style>"
                + "</head><body>" + content + "</body></html>";
    }
}
