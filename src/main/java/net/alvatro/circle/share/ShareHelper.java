/*
 * Builds and sends shares of a feed or link to WeChat (chat or timeline) and to QQ or QZone, and
 * sends a WeChat login request. A single instance, created on the first getInstance call, holds
 * the WeChat API, the Tencent API and the context used for toasts. Feed shares take a title from
 * the creator and group, a description from the content, and a cover image from the first photo or
 * the creator avatar. When a thumbnail must be fetched by URL, a listener calls back into
 * shareMusic or shareWebpage; with no URL, the launcher icon is used at once.
 */
package net.alvatro.circle.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Teacher;
import net.alvatro.circle.ui.ResizedImageUrl;
import net.alvatro.circle.util.AnalyticsUtils;

public class ShareHelper {

  /**
   * These ids are read when the singleton is constructed, so they must be set before the first
   * getInstance call; later changes do not reach the API objects already built.
   */
  public static String wxAppId = "YOUR_WX_APP_ID";
  public static String qqAppId = "YOUR_QQ_APP_ID";

  private Tencent tencent;
  private IWXAPI wxApi;
  private static ShareHelper instance;
  /**
   * Set by initWeChatApi and used by showToast; the context parameters of the share methods do not
   * replace it.
   */
  private Context context;

  private ShareHelper(Context ctx) {
    initWeChatApi(ctx);
    initTencent(ctx);
  }


  /**
   * Builds a transaction id. For example, prefix "music" with a clock reading of 12345 gives
   * "music12345"; a null prefix yields the digits alone.
   */
  private String appendTimestamp(String prefix) {
    if (prefix == null) {
      return String.valueOf(System.currentTimeMillis());
    }

    return prefix + System.currentTimeMillis();
  }


  /**
   * Uses the first photo's URL resized to width 200 when the feed has photos; otherwise uses the
   * creator's avatar URL.
   */
  private String coverImageUrl(Activity2 feed) {
    String coverImage;
    if (feed.hasPhotos()) {
      coverImage = ResizedImageUrl.resizeUrlToWidth(feed.getPhotos().get(0).getUrl(), 200);
    } else {
      coverImage = feed.getCreatorAvatar();
    }
    return coverImage;
  }

  /**
   * Creates the singleton lazily. Only the first caller's context is kept; ctx arguments on later
   * calls are ignored.
   */
  public static ShareHelper getInstance(Context ctx) {
    if (instance == null) {
      instance = new ShareHelper(ctx);
    }
    return instance;
  }

  /**
   * Shows the tag and message, separated by three spaces, as a long toast on the stored context.
   */
  final void showToast(String tag, String msg) {
    Toast.makeText(context, tag + "   " + msg, Toast.LENGTH_LONG).show();

  }


  /**
   * Returns the feed's getContent2 text with the character for code point 0x1F31F appended;
   * Character.toChars produces that character as a surrogate pair.
   */
  private String buildDescription(Activity2 feed) {
      if (TextUtils.isEmpty(feed.getTitle())) {
          String topic = "";
          String content = feed.getContent2();
          if (content != null) {
              //搜索content里面的所有被#包括的话题
              Pattern pattern = Pattern.compile("#([^#]*)#");
              Matcher matcher = pattern.matcher(content);
              while (matcher.find()){
                  topic += content.substring(matcher.start(), matcher.end());
              }

          }
      }
      return feed.getContent2() + new String(Character.toChars(0x1F31F));
  }

  private String buildTitle(Activity2 feed) {
    StringBuilder sb = new StringBuilder();
    sb.append(feed.getCreator().getName());
    sb.append(Character.toChars(0x1F3A4));
    int classId = feed.getClassId();
    if (classId > 0) {
      Teacher t = AppSession.getInstance().getGroup(classId);
      if (t != null) {
        sb.append(" @" + t.getName());
      } else {
        sb.append(" @示例应用");
      }
    } else {
      sb.append(" @示例应用");
    }
    return sb.toString();
  }

  /*
     微信OpenApI
  */

  public void loginWithWeChat() {
    AnalyticsUtils.logEvent(context, "login_wx");
    SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    req.state = "wechat_sdk_demo_test";
    wxApi.sendReq(req);
  }

  /**
   * Shares to a QQ chat.
   */
  public void shareToQQ(final Activity activity, final String pageUrl, final Activity2 feed) {

    final Bundle params = new Bundle();
    params.putInt("req_type", 1);


    // QQ receives the built title and description joined by a newline as a single title string.
    params.putString("title", buildTitle(feed) + "\n" + buildDescription(feed));
    params.putString("targetUrl", pageUrl);

    String coverImage = coverImageUrl(feed);
    params.putString("imageUrl", coverImage);

    final String appName = activity.getString(R.string.app_name);
    params.putString("appName", appName);
    params.putInt("cflag", 2);
    // Cancellations and errors are shown as toasts by QQShareListener.
    IUiListener listener = new QQShareListener(this);
    tencent.shareToQQ(activity, params, listener);
  }

  /**
   * For timeline shares the text goes into the title; for chat shares it goes into the
   * description. A given thumbnail is compressed to JPEG at quality 70, and the transaction id is
   * fixed rather than timestamped.
   */
  public void shareWebpage(final Context context, final String pageUrl, Bitmap thumb, String title, boolean toCircle) {
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = pageUrl;
    WXMediaMessage msg = new WXMediaMessage(webpage);

    if (toCircle) {
      msg.title = title;
    } else {
      msg.description = title;
    }

    if (thumb != null) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      thumb.compress(Bitmap.CompressFormat.JPEG, 70, baos);
      msg.thumbData = baos.toByteArray();
    }
    final SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = "transaction_invite";
    req.message = msg;
    req.scene = (toCircle) ? SendMessageToWX.Req.WXSceneTimeline
            : SendMessageToWX.Req.WXSceneSession;
    wxApi.sendReq(req);
  }

  /**
   * With a musicDataUrl, the message is a WXMusicObject carrying both URLs; with null, it becomes
   * a webpage pointing at musicUrl. Title and description are joined by a newline and placed as in
   * shareWebpage. Each request gets a timestamped "music" transaction id.
   */
  public void shareMusic(final Context context, String musicUrl, String musicDataUrl, Bitmap thumb, String title, String description, boolean toCircle) {
    WXMediaMessage msg;
    if (musicDataUrl != null) {
      WXMusicObject music = new WXMusicObject();
      music.musicUrl = musicUrl;
      music.musicDataUrl = musicDataUrl;
      msg = new WXMediaMessage(music);
    } else {
      WXWebpageObject webpage = new WXWebpageObject();
      webpage.webpageUrl = musicUrl;
      msg = new WXMediaMessage(webpage);
    }

    String realTitle = title + "\n" + description;

    if (toCircle) {
      msg.title = realTitle;
    } else {
      msg.description = realTitle;
    }

    if (thumb != null) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      thumb.compress(Bitmap.CompressFormat.JPEG, 70, baos);
      msg.thumbData = baos.toByteArray();
    }

    final SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = appendTimestamp("music");
    req.message = msg;
    req.scene = (toCircle) ? SendMessageToWX.Req.WXSceneTimeline
      : SendMessageToWX.Req.WXSceneSession;
    wxApi.sendReq(req);

  }

  /**
   * Without an image URL, the launcher icon is decoded and the share is sent immediately.
   * Otherwise the image loader fetches the URL, and MusicImageListener completes the share only if
   * loading succeeds.
   */
  public void shareMusicByUrl(final Context context, final String musicUrl, final String musicDataUrl,
                              String imageUrl, String title, String description,
                              boolean toCircle) {
    if (imageUrl == null) {
      Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),
        R.drawable.ic_launcher);
      shareMusic(context, musicUrl, musicDataUrl, thumb, title, description, toCircle);
    } else {
      ImageLoader.getInstance().loadImage(
        imageUrl,
        new MusicImageListener(this, context, musicUrl, musicDataUrl, title, description, toCircle));
    }
  }

  /**
   * Works the same way as shareMusicByUrl, except that WebpageImageListener is the callback and
   * the musicUrl argument is used as the webpage URL.
   */
  public void shareWebpageByUrl(final Context context, String musicUrl, String imageUrl,
                                String title, boolean toCircle) {
    if (imageUrl == null) {
      Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),
        R.drawable.ic_launcher);
      shareWebpage(context, musicUrl, thumb, title, toCircle);
    } else {
      ImageLoader.getInstance().loadImage(
        imageUrl,
        new WebpageImageListener(this, context, musicUrl, title, toCircle));
    }
  }

  /**
   * The page URL serves as musicUrl and the feed's audio URL as musicDataUrl. A feed whose
   * getAudioUrl returns null is therefore shared as a plain webpage pointing at pageUrl.
   */
  public void shareFeed(final Context context, String pageUrl,
                        Activity2 feed,
                        boolean toCircle) {
    shareMusicByUrl(context, pageUrl, feed.getAudioUrl(),
      coverImageUrl(feed), buildTitle(feed),
      buildDescription(feed),
      toCircle);
  }

  /*
    腾讯开放平台 - 分享
   */
  public void shareToQZone(final Activity activity, final String pageUrl, final Activity2 feed) {

    final Bundle params = new Bundle();
    params.putInt("req_type", 1);
    // QZone receives the built title and description joined by "--".
    params.putString("title", buildTitle(feed) +"--" + buildDescription(feed));
    params.putString("targetUrl", pageUrl);

    ArrayList<String> urlArray = new ArrayList<String>();
    // The image list holds exactly one URL: the first photo's, or the creator avatar when that URL
    // is null or empty.
    String imageUrl = feed.getFirstPhotoUrl();
    if (TextUtils.isEmpty(imageUrl)) {
      imageUrl = feed.getCreatorAvatar();
    }
    urlArray.add(imageUrl);
    params.putStringArrayList("imageUrl", urlArray);

    IUiListener listener = new QQShareListener(this);
    tencent.shareToQzone(activity, params, listener);
  }

  /**
   * wechat sdk
   */
  public void initWeChatApi(Context ctx) {
    // Also stores ctx as the toast context, so calling this again with a different context changes
    // where showToast displays.
    wxApi = WXAPIFactory.createWXAPI(ctx, wxAppId, true);
    wxApi.registerApp(wxAppId);
    this.context = ctx;
  }

  /**
   * tencent api
   */
  public void initTencent(Context ctx) {
    tencent = Tencent.createInstance(qqAppId, ctx.getApplicationContext());

  }
}
