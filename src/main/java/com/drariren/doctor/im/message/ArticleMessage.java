/*
 * Carries an article card as a message content tagged Article: id, name, cover, jump flag, author,
 * publish time, jumpurl and an extra string. encode puts the non-empty values into UTF-8 JSON, and
 * the byte[] constructor reads the same keys back. writeToParcel and the Parcel constructor
 * exchange the eight fields in one fixed order. Six string fields start as empty strings, while
 * articleId and isJump start as null, so a key missing from received JSON leaves either "" or null
 * depending on the field.
 */
package com.drariren.doctor.im.message;

import android.os.Parcel;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(flag = 1, value = "Article")
public class ArticleMessage extends MessageContent {
    //新闻文章id
    private String articleId;
    //新闻名称
    private String name="";
    //新闻封面图片
    private String cover="";
    //是否支持跳转
    private String  isJump;
    //文章发布者
    private String author="";
    //文章发布时间
    private String publishTime="";
    //文章link
    private String jumpurl="";
    //传递信息
    private String extra="";
    private ArticleMessage() {

    }

    /**
     * Field initializers run before this body. So keys absent from the JSON leave name, cover,
     * author, publishTime, jumpurl and extra as "", and articleId and isJump as null. A
     * JSONException ends parsing and is only logged; fields already set keep their values.
     */
    public ArticleMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("articleId")) {
                setArticleId(jsonObj.optString("articleId"));
            }
            if (jsonObj.has("name")) {
                setName(jsonObj.optString("name"));
            }
            if (jsonObj.has("cover")) {
                setCover(jsonObj.optString("cover"));
            }
            if (jsonObj.has("isJump")) {
                setIsJump(jsonObj.optString("isJump"));
            }
            if (jsonObj.has("author")) {
                setAuthor(jsonObj.optString("author"));
            }
            if (jsonObj.has("publishTime")) {
                setPublishTime(jsonObj.optString("publishTime"));
            }

            if (jsonObj.has("jumpurl")) {
                setJumpurl(jsonObj.optString("jumpurl"));
            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    /**
     * Returns "" in place of null or empty, so callers can use the result without a null check.
     * getPublishTime and getName behave the same way. The remaining getters return the stored
     * value as is, which their setters can make null.
     */
    public String getAuthor() {
        if (TextUtils.isEmpty(author))
            return "";
        return author;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishTime() {
        if (TextUtils.isEmpty(publishTime))
            return "";
        return publishTime;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getName() {
        if (TextUtils.isEmpty(name))
            return "";
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIsJump() {
        return isJump;
    }

    public void setIsJump(String isJump) {
        this.isJump = isJump;
    }


    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        // Empty values are omitted. For example, name "" produces no name key, and decoding that
        // payload leaves name at its "" default. A JSONException stops adding keys, but the
        // partial object is still converted to bytes. Null is returned only when the UTF-8
        // conversion fails.
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(articleId))
                jsonObj.put("articleId", articleId);
            if (!TextUtils.isEmpty(name))
                jsonObj.put("name", name);
            if (!TextUtils.isEmpty(cover))
                jsonObj.put("cover", cover);
            if (!TextUtils.isEmpty(isJump))
                jsonObj.put("isJump", isJump);
            if (!TextUtils.isEmpty(jumpurl))
                jsonObj.put("jumpurl", jumpurl);
            if (!TextUtils.isEmpty(author))
                jsonObj.put("author", author);
            if (!TextUtils.isEmpty(publishTime))
                jsonObj.put("publishTime", publishTime);
            if (!TextUtils.isEmpty(extra))
                jsonObj.put("extra", extra);
        } catch (JSONException e) {
            RLog.e("CustomeMessage", "JSONException " + e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CustomeMessage", "UnsupportedEncodingException ", e);
        }

        return null;
    }

    /**
     * Reads in the order writeToParcel writes: articleId, name, cover, isJump, jumpurl, author,
     * publishTime, extra. The JSON key order in encode differs, which is harmless because JSON is
     * read by key while a Parcel is read by position.
     */
    public ArticleMessage(Parcel in) {
        articleId = ParcelUtils.readFromParcel(in);
        name = ParcelUtils.readFromParcel(in);
        cover = ParcelUtils.readFromParcel(in);
        //该类为bean类，可将类中Object类型，使用ParcelUtils中的方法存储与读取
        isJump = ParcelUtils.readFromParcel(in);
        jumpurl = ParcelUtils.readFromParcel(in);
        author=ParcelUtils.readFromParcel(in);
        publishTime=ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    /**
     * Rebuilds an ArticleMessage from a Parcel through the Parcel constructor. newArray only
     * allocates an array of the given size.
     */
    public static final Creator<ArticleMessage> CREATOR = new Creator<ArticleMessage>() {

        @Override
        public ArticleMessage createFromParcel(Parcel source) {
            return new ArticleMessage(source);
        }

        @Override
        public ArticleMessage[] newArray(int size) {
            return new ArticleMessage[size];
        }
    };

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     *
     * @param dest  对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //该类为bean类，可将类中Object类型，使用ParcelUtils中的方法存储与读取
        ParcelUtils.writeToParcel(dest, articleId);
        // Keep this sequence identical to the Parcel constructor. A field inserted in only one
        // place shifts every value after it.
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, cover);
        ParcelUtils.writeToParcel(dest, isJump);
        ParcelUtils.writeToParcel(dest, jumpurl);
        ParcelUtils.writeToParcel(dest, author);
        ParcelUtils.writeToParcel(dest, publishTime);
        ParcelUtils.writeToParcel(dest, extra);

    }
}
