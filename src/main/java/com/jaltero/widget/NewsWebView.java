/*
 * Turns a news item, held as a map from field names to values, into an HTML page and shows it in
 * this view. LoadData assembles a top margin, the encoded title, a source and time bar, a
 * separator image and the article body. The body first passes through matcherImg, which swaps each
 * img tag for a placeholder and records an Image, then through matcherVideo, which swaps each
 * VIDEO element for a player block. The markup then goes into the news_detail.html asset template,
 * along with the theme, width, font size and text-mode values that initParam reads from settings.
 * initParam must therefore have run before LoadData, as the constructors ensure.
 */
package com.jaltero.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jaltero.common.util.StringUtil;
import com.jaltero.setting.SettingUtil;
import com.jaltero.ui.pojo.Image;
import com.jaltero.ui.pojo.Video;
import com.jaltero.util.Dimention;
import com.jaltero.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsWebView extends WebView {
    Context context;
    String tag = "NewsWebView";
    /**
     * Format strings whose %s takes a pixel count; LoadData fills both with 40dp converted to
     * pixels.
     */
    private String margin_top = "<div style=\"margin-top:%spx\"></div>";
    private String margin_bottom = "<div id = \"margin_bottom\" style=\"margin-bottom:%spx\"></div>";
    private String title = "<div class=\"newstitle\" >%s</div>";
    private String title_bar = "<div class=\"title_bar\"><span class=\"newssrc\">%s</span><span id=\"post_time\" class=\"newssrc\">%s</span>";
    /**
     * Empty in day mode and "night_" otherwise; it picks the night variant of the separator image
     * and fills the template's theme placeholder.
     */
    private String theme_prefix = "";
    private int webview_width;
    /**
     * Three quarters of the web view width with integer division, e.g. 720 gives 540; used when an
     * image or video has no usable size.
     */
    private int defaut_image_height;
    private int font_size;
    private boolean isTextMode;
    /**
     * 1 when pictures are turned off in settings, 0 otherwise; substituted for {{is_text_mode}} in
     * the template.
     */
    private int isTextModeInt;
    String textClass = "text";
    private String imageClass;
    private String videoClass;
    /**
     * Filled by matcherImg with one Image per matched tag, in document order, and exposed through
     * getImageList.
     */
    private List<Image> imageList = new ArrayList<Image>();
    /**
     * Set by LoadData from the video_img field before matcherVideo reads its URL.
     */
    Image videoImage;
    Video video;
    private int webview_width_height;

    public NewsWebView(Context context) {
        super(context);
        init(context);
    }

    public NewsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The white background is replaced by the transparent one set at the end of init.
        this.setBackgroundColor(Color.WHITE);
        this.clearCache(true);
        this.setFocusable(false);
        this.getSettings().setDefaultTextEncodingName("UTF-8");

        this.getSettings().setSupportZoom(true);
        this.getSettings().supportMultipleWindows();
        this.getSettings().setJavaScriptEnabled(true);
        // Together with clearCache(true) above, pages are loaded without using the web view's
        // cache.
        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.clearFocus();
        this.clearView();
        this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        this.refreshDrawableState();
        //初始化参数
        initParam();

        this.setWebChromeClient(new AlertWebChromeClient());
        this.setBackgroundColor(Color.TRANSPARENT); //背景颜色透明

    }

    /**
     * Reads display values from settings and the screen: the web view width, the default image
     * height derived from it, the text size, the theme prefix and whether images are shown, which
     * also selects the CSS classes for image and video blocks.
     */
    public void initParam() {
        this.webview_width = Dimention.getWebViewWidth(context);
        this.defaut_image_height = this.webview_width * 3 / 4;
        this.font_size = SettingUtil.getTextSize(context);
        if (SettingUtil.DAYMODE != SettingUtil.getcurrentTheme(context)) {
            theme_prefix = "night_";
        }
        // Text mode is the opposite of the picture setting; it adds the imageText and videoText
        // classes to image and video blocks.
        isTextMode = !SettingUtil.getPicMode(context);
        if (isTextMode) {
            imageClass = "image imageText";
            videoClass = "video videoText";
            isTextModeInt = 1;
        } else {
            imageClass = "image";
            videoClass = "video";
            isTextModeInt = 0;
        }
    }


    private String getSeperation() {
        String seperation_line = "<img src=\"./images/" + this.theme_prefix + "text_seperation_line.png\"/>";
        return "<div id=\"seperation\">" + seperation_line + "</div>";
    }

    private String getContent(String content) {
        return "<div id=\"content\" class=\"newscontent\" style=\"margin-top:10px;\">" + content + "</div>";
    }

    /**
     * Returns "" for a null map or a missing or null value; otherwise the value's toString with
     * spaces removed by StringUtil.removeSpace.
     */
    public String getText(Map<String, Object> map, String column) {
        String result = "";
        if (null != map && map.get(column) != null) {
            result = map.get(column).toString();
            result = StringUtil.removeSpace(result);
        }
        return result;
    }

    public String getTitle(String title) {
        return StringUtil.removeSpace(title);
    }

    /**
     * Normalises publish_time to yyyy-MM-dd HH:mm:ss; a missing, empty or unparsable value makes
     * the parse throw, and the current time is shown instead.
     */
    public String getTime(Map<String, Object> map) {
        String date = getText(map, "publish_time");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date_dest = new Date();
        try {
            date_dest = sdf.parse(date);
        } catch (Exception e) {
        }
        return sdf.format(date_dest);
    }

    public String getTitle(Map<String, Object> map) {
        return getText(map, "title");
    }

    public String getSource(Map<String, Object> map) {
        return getText(map, "source");
    }

    public String getContent(Map<String, Object> map) {
        return getText(map, "content");
    }

    public List<Image> getImageList() {
        return imageList;
    }


    /**
     * Finds the first case-insensitive match of reg and returns its group 1, or "" when nothing
     * matches, so reg must define at least one capturing group.
     */
    public String matcher(String reg, String content) {
        String result = "";
        Pattern pat = Pattern.compile(
                reg, Pattern.CASE_INSENSITIVE);
        Matcher urlMater = pat.matcher(content);
        if (urlMater.find()) {
            result = urlMater.group(1);
        }
        return result;
    }


    /**
     * 匹配内容中的图片
     */
    public String matcherImg(String content) {
        // Null and empty content come back unchanged and add nothing to imageList.
        if (content == null || content.equals("")) {
            return content;
        }

        // Matches each img tag together with an optional opening p tag before it and a closing p
        // after it, so the wrapping paragraph is replaced along with the image.
        Pattern pat = Pattern.compile(
                "(<p[^>]*>\\s*)?<img.*?[^>]*>\\s*(</p>)?"
                , Pattern.CASE_INSENSITIVE);
        Matcher allMatcher = pat.matcher(content);
        int position = 0;
        while (allMatcher.find()) {
            String all = allMatcher.group(0);
            // The attribute patterns allow an optional quote around the value; width and height
            // take only leading digits, e.g. width="640" yields 640.
            String urlMater = "\\s+src=\"?([^\"]*)\"?";
            String widthMater = "\\s+width=\"?(\\d+)\"?";
            String heightMater = "\\s+height=\"?(\\d+)\"?";
            String url = matcher(urlMater, all);
            String width = matcher(widthMater, all);
            String height = matcher(heightMater, all);
            // If either size is missing, both become 0, so the Image records 0x0 and makeImage
            // falls back to the web view width and default height.
            if (StringUtil.isBlank(width) || StringUtil.isBlank(height)) {
                width = "0";
                height = "0";
            }

            // Image is built with the height before the width, in that argument order.
            Image image = new Image(url, Integer.parseInt(height), Integer.parseInt(width));
            imageList.add(image);
            // The matcher keeps scanning the unchanged original text, while String.replace swaps
            // every identical occurrence, so repeated identical tags all take the position of the
            // first.
            content = content.replace(all, makeImage(url, String.valueOf(position), width, height, ""));
            position++;
        }
        return content;
    }

    /**
     * Builds the article body, loads the full page into this view and returns only the body
     * markup; a null map returns "" and loads nothing.
     */
    public String LoadData(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        if (null == map) {
            return sb.toString();
        }
        sb.append(String.format(margin_top, String.valueOf(Dimention.dp2px(context, 40.0F))));
        // Title, source and time are HTML-encoded, while the content field is inserted as markup.
        sb.append(String.format(title, TextUtils.htmlEncode(getTitle(map))));
        // videoImage has to be set here, before matcherVideo below reads its URL.
        videoImage = new Image(getVideoImage(map));
        sb.append(String.format(title_bar, TextUtils.htmlEncode(getSource(map)), TextUtils.htmlEncode(getTime(map))));
        sb.append(getSeperation());
        String content = getContent(map);
        content = matcherImg(content);
        content = matcherVideo(content);
        content = getContent(content);
        sb.append(content);
        sb.append(String.format(margin_bottom, String.valueOf(Dimention.dp2px(context, 40.0F))));
        String content_template = "";
        try {
            // If the asset cannot be read, the template stays "", every replace below leaves it
            // empty, and a blank page is loaded.
            InputStream is_android_template = context.getAssets().open("news_detail.html");
            content_template = inputStream2String(is_android_template);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Each placeholder is replaced everywhere it appears in the template.
        content_template = content_template.replace("{{template_content}}", sb.toString());
        content_template = content_template.replace("{{theme_prefix}}", theme_prefix);
        content_template = content_template.replace("{{webview_width}}", "" + webview_width);
        content_template = content_template.replace("{{template_font_size_index}}", "" + font_size);
        content_template = content_template.replace("{{is_text_mode}}", "" + isTextModeInt);
        // The asset base URL lets relative paths such as ./images/ in the separator resolve to
        // files in the app's assets.
        this.loadDataWithBaseURL("file:///android_asset/", content_template, "text/html", "UTF-8", "");

        return sb.toString();
    }

    /**
     * Builds an image placeholder with an empty src, an id that is the digest of the URL, the
     * position index and the natural size; a width or height of "0" is replaced by the web view
     * width and default height. A non-blank description wraps the block in a p with a centred div
     * and adds a description div; imgDesc must not be null because it is trimmed.
     */
    private String makeImage(String imgUrl, String imgPosition, String imgWidth, String imgHeight, String imgDesc) {
        StringBuilder sb = new StringBuilder();
        boolean hasDesc = false;
        String imgId = Util.getMessageDigest(imgUrl);
        if (imgWidth.equals("0") || imgHeight.equals("0")) {
            imgWidth = String.valueOf(this.webview_width);
            imgHeight = String.valueOf(this.defaut_image_height);
        }
        if (!imgDesc.trim().equals("")) {
            hasDesc = true;
            sb.append("<p>");
            sb.append("<div align=center class=\"" + this.imageClass + "\" style=\"margin-bottom:10px\">");
        } else {
            sb.append("<div class=\"" + this.imageClass + "\">");
        }
        sb.append("<img id=\"" + imgId + "\" position=\"" + imgPosition + "\" src=\"\" data-natural-width=\"" + imgWidth + "\" data-natural-height=\"" + imgHeight + "\"/>");
        sb.append("</div>");
        if (hasDesc) {
            sb.append("<div class=\"image_desc\">");
            sb.append(imgDesc);
            sb.append("</div>");
        }
        sb.append("</p>");
        return sb.toString();
    }

    /**
     * Five-argument player block: the video and image ids are both the digest of the video URL,
     * the image size falls back as in makeImage, and liveFlag "0" adds a video_icon span.
     */
    private String makeVideo(String videoType, String videoUrl, String imgWidth, String imgHeight, String liveFlag) {
        StringBuilder sb = new StringBuilder();
        String videoId = Util.getMessageDigest(videoUrl);
        String imgId = Util.getMessageDigest(videoUrl);
        if (imgWidth.equals("0") || imgHeight.equals("0")) {
            imgWidth = String.valueOf(this.webview_width);
            imgHeight = String.valueOf(this.defaut_image_height);
        }
        sb.append("<div class=\"" + this.videoClass + "\">");
        sb.append("<span id=\"" + videoId + "\" class=\"mod_player\" vid=\"" + videoId + "\" vtype=\"" + videoType + "\" vurl=\"" + videoUrl + "\">");
        sb.append("<img id=\"" + imgId + "\" src=\"\" data-natural-width=\"" + imgWidth + "\" data-natural-height=\"" + imgHeight + "\"/>");
        sb.append("<span>");
        sb.append("<a href=\"javascript:void(0)\"></a>");
        sb.append("</span>");
        sb.append("<label id=\"countdown\"></label>");
        if (liveFlag.equals("0")) {
            sb.append("<span class=\"video_icon\"></span>");
        }
        sb.append("</span>");
        sb.append("</div>");
        return sb.toString();
    }


    /**
     * Wraps the text in a p inside a div carrying textClass.
     */
    private String getText(String content) {
        String progrmaTag = "<div class=\"" + this.textClass + "\">";
        String progrmaValue = "<p>" + content + "</p>";
        String end = "</div>";
        return progrmaTag + progrmaValue + end;
    }

    /**
     * Reads the stream in 4096-byte chunks until read returns -1, decoding each chunk with the
     * platform default charset and appending it.
     */
    public String inputStream2String(InputStream in) throws IOException {
        StringBuffer out = new StringBuffer();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            out.append(new String(b, 0, n));
        }
        return out.toString();
    }


    /**
     * Builds a related-news block with one list item for each of the first four entries at most,
     * e.g. a list of six gives four items.
     */
    private String makeRelativeNews(List<Map<String, Object>> list) {
        int size = Math.min(list.size(), 4);
        StringBuilder sb = new StringBuilder();
        sb.append("<div class=\"relatedNews\">");
        sb.append("  <div class=\"rTitle\">相关新闻</div>");
        sb.append("  <ul class=\"list\">");
        for (int i = 0; i < size; i++) {
            Map<String, Object> news = list.get(i);
            sb.append("<li class=\"clearfix\">");
            sb.append("<a href=\"http://inews.qq.com/getRelateNews?id=2367\">hello 测试");
            sb.append("</a>");
            sb.append("</li>");
        }
        sb.append("  </ul>");
        sb.append("</div>");
        return sb.toString();
    }

    public Video getVideo() {
        return video;
    }

    /**
     * 匹配内容中的视频
     */
    public String matcherVideo(String content) {
        // Null and empty content come back unchanged and leave video as it was.
        if (content == null || content.equals("")) {
            return content;
        }

        // Matches from an opening to the nearest closing VIDEO tag, case-insensitively; without
        // DOTALL the dot stops at line breaks, so an element spread over several lines is not
        // matched.
        Pattern pat = Pattern.compile(
                "<VIDEO.*?</VIDEO>"
                , Pattern.CASE_INSENSITIVE);
        Matcher allMatcher = pat.matcher(content);
        int position = 0;
        while (allMatcher.find()) {
            String all = allMatcher.group(0);
            // A src value counts only when whitespace follows it; otherwise url is "".
            String urlMater = "\\s+src=\"?([^\"]*)\"?\\s+";
            String url = matcher(urlMater, all);

            // Each match overwrites video, so getVideo returns the last one; its image URL comes
            // from videoImage and its size is 0x0.
            video = new Video(url, videoImage.getUrl(), 0, 0);
            // Type "1"; size "0", so the block uses the default size; and live flag "1", so no
            // video_icon is added.
            content = content.replace(all, makeVideo("1", video.getVideoUrl(),  video.getImageUrl(), "0", "0", "1"));
            position++;
        }
        return content;
    }

    /**
     * Six-argument player block: the image id is the digest of imgUrl, or of the video URL when
     * imgUrl is empty; the size fallback and the live flag work as in the five-argument form.
     */
    private String makeVideo(String videoType, String videoUrl, String imgUrl, String imgWidth, String imgHeight, String liveFlag) {
        StringBuilder sb = new StringBuilder();
        String videoId = Util.getMessageDigest(videoUrl);
        String imgId;
        if ("".equals(imgUrl)){
            imgId = Util.getMessageDigest(videoUrl);
        }else{
            imgId = Util.getMessageDigest(imgUrl);
        }

        if (imgWidth.equals("0") || imgHeight.equals("0")) {
            imgWidth = String.valueOf(this.webview_width);
            imgHeight = String.valueOf(this.defaut_image_height);
        }
        sb.append("<div class=\"" + this.videoClass + "\">");
        sb.append("<span id=\"" + videoId + "\" class=\"mod_player\" vid=\"" + videoId + "\" vtype=\"" + videoType + "\" vurl=\"" + videoUrl + "\">");
        sb.append("<img id=\"" + imgId + "\" src=\"\" data-natural-width=\"" + imgWidth + "\" data-natural-height=\"" + imgHeight + "\"/>");
        sb.append("<span>");
        sb.append("<a href=\"javascript:void(0)\"></a>");
        sb.append("</span>");
        sb.append("<label id=\"countdown\"></label>");
        if (liveFlag.equals("0")) {
            sb.append("<span class=\"video_icon\"></span>");
        }
        sb.append("</div>");
        return sb.toString();
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    /**
     * Value of video_img, or "" when it is absent.
     */
    public String getVideoImage(Map<String, Object> map) {
        return getText(map, "video_img");
    }

    /**
     * Logs each page console message at error level with its source and line; alerts get the
     * default handling.
     */
    class AlertWebChromeClient extends WebChromeClient {
           public static final String TAG = "ChromeClient";

           @Override
           public void onConsoleMessage(String message, int lineNumber, String sourceID) {
               Log.e(TAG, "invoked: onConsoleMessage() - " + sourceID + ":" + lineNumber + " - " + message);
               super.onConsoleMessage(message, lineNumber, sourceID);
           }

            @Override
           public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
               return super.onJsAlert(view, url, message, result);
           }

    }
}
