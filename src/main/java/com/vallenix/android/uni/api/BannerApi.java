/*
 * Describes the banner request for one position: the URL and the cache key both come from the
 * constructor arguments, caching is always on with a fixed duration, and decodeResponse parses the
 * reply JSON into a BannerApiResult. That result and its nested BannerString, Banners and Banner
 * types are Gson-mapped data classes that are also Parcelable. Each one writes its fields to a
 * Parcel in a fixed order, and its Parcel constructor reads them back in that same order.
 */
package com.vallenix.android.uni.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.network.exception.DecodeResponseException;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import lombok.Getter;
import lombok.Setter;

import unnamed.AbstractApi;
import unnamed.ApiUrls;
import unnamed.BaseForm;
import unnamed.JsonParseUtils;

public class BannerApi extends AbstractApi {

    private static final String TAG = BannerApi.class.getName();

    private String positionId;

    private String cacheKeySuffix;

    @Override
    public Object decodeResponse(JSONObject json) throws DecodeResponseException {
        // Delegates to decodeResult, which is protected so subclasses can change the parse target.
        return decodeResult(json);
    }

    /**
     * The request URL is built from all five arguments. positionId is kept on the instance, and all
     * five arguments go into the cache key.
     */
    public BannerApi(String positionId, int position, int top, int back, int offlineTop) {
        super(ApiUrls.getBannerUrl(positionId, position, top, back, offlineTop), BaseForm.EMPTY_FORM_INSTANCE);

        this.positionId = positionId;
        // Example: positionId "home" with 1, 0, 1, 0 gives the suffix "home_1_0_1_0", so requests
        // that differ in any single flag never share a key.
        this.cacheKeySuffix = positionId + "_" + position + "_" + top + "_" + back + "_" + offlineTop;
    }

    protected BannerApiResult decodeResult(JSONObject output) throws DecodeResponseException {
        return JsonParseUtils.parse(output, BannerApiResult.class);
    }

    /**
     * The key is the class name plus positionId and flags, so each distinct request has its own
     * cache entry.
     */
    @Override
    public String getCacheKey() {
        return BannerApi.class.getName() + "_" + cacheKeySuffix;
    }

    @Override
    public int getCacheDuration() {
        // 31 * 24 * 60 * 60 = 2,678,400, which is 31 days when counted in seconds.
        return 31 * 24 * 60 * 60;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Getter
    public static class BannerApiResult extends BaseData implements Parcelable {
        /**
         * The JSON key is bannerStringVO, while the field keeps the shorter name.
         */
        @SerializedName("bannerStringVO")
        private BannerString bannerString;
        private Banners banners;
        private Banners miniBanners;

        public Iterable<Banner> getBannerDatas() {
            // A missing banners block yields an empty list rather than null, so callers can
            // iterate directly; getMiniBannerDatas treats miniBanners the same way.
            return banners != null ? banners.getDatas() : Collections.emptyList();
        }

        public List<Banner> getMiniBannerDatas() {
            return miniBanners != null ? miniBanners.getDatas() : Collections.emptyList();
        }

        @Override
        public int describeContents() {
            // 0 because none of these classes writes file descriptors into the Parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable records each nested object with its class, so a null field comes
            // back as null; the reads must follow this same order: bannerString, banners,
            // miniBanners.
            dest.writeParcelable(this.bannerString, flags);
            dest.writeParcelable(this.banners, flags);
            dest.writeParcelable(this.miniBanners, flags);
        }

        public BannerApiResult() {
        }

        protected BannerApiResult(Parcel in) {
            // Each read passes the nested class's loader so the Parcel can find that class and its
            // CREATOR.
            this.bannerString = in.readParcelable(BannerString.class.getClassLoader());
            this.banners = in.readParcelable(Banners.class.getClassLoader());
            this.miniBanners = in.readParcelable(Banners.class.getClassLoader());
        }

        public static final Parcelable.Creator<BannerApiResult> CREATOR = new Parcelable.Creator<BannerApiResult>() {
            @Override
            public BannerApiResult createFromParcel(Parcel source) {
                return new BannerApiResult(source);
            }

            @Override
            public BannerApiResult[] newArray(int size) {
                return new BannerApiResult[size];
            }
        };
    }

    @Getter
    public static class BannerString extends BaseData implements Parcelable {

        private String content;
        private String url;
        private long endTime;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is content, url, endTime, and BannerString(Parcel) must read in the same
            // order or values land in the wrong fields.
            dest.writeString(this.content);
            dest.writeString(this.url);
            dest.writeLong(this.endTime);
        }

        protected BannerString(Parcel in) {
            this.content = in.readString();
            this.url = in.readString();
            this.endTime = in.readLong();
        }

        public static final Parcelable.Creator<BannerString> CREATOR = new Parcelable.Creator<BannerString>() {
            @Override
            public BannerString createFromParcel(Parcel source) {
                return new BannerString(source);
            }

            @Override
            public BannerString[] newArray(int size) {
                return new BannerString[size];
            }
        };
    }

    @Getter
    @Setter
    public static class Banners extends BaseData implements Parcelable {
        private List<Banner> datas;
        private int total;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The parcel form of Banners is the datas list then the int total, read back by Banners(Parcel).
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes the element count before the elements and writes a null list
            // as a count of -1, which createTypedArrayList turns back into null.
            dest.writeTypedList(this.datas);
            dest.writeInt(this.total);
        }

        protected Banners(Parcel in) {
            // Banner.CREATOR rebuilds each element, so any change to Banner's parcel layout
            // changes how these lists read back.
            this.datas = in.createTypedArrayList(Banner.CREATOR);
            this.total = in.readInt();
        }

        public static final Parcelable.Creator<Banners> CREATOR = new Parcelable.Creator<Banners>() {
            @Override
            public Banners createFromParcel(Parcel source) {
                return new Banners(source);
            }

            @Override
            public Banners[] newArray(int size) {
                return new Banners[size];
            }
        };
    }

    @Getter
    @Setter
    public static class Banner extends BaseData implements Parcelable {
        public static final String REDIRECT_TYPE_NATIVE = "native";
        public static final String REDIRECT_TYPE_WEB = "web";

        private long startTime;
        private String content;
        private int courseSetId;
        private int id;
        private int urlTarget;
        private long createdTime;
        private String imageUrl;
        private String redirectType;
        private int ordinal;
        private long endTime;
        private String url;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The eleven fields are written as long, String, int, int, int, long, String, String,
            // int, long, String, and Banner(Parcel) reads exactly this sequence, so a new field
            // must go in at the same position on both sides.
            dest.writeLong(this.startTime);
            dest.writeString(this.content);
            dest.writeInt(this.courseSetId);
            dest.writeInt(this.id);
            dest.writeInt(this.urlTarget);
            dest.writeLong(this.createdTime);
            dest.writeString(this.imageUrl);
            dest.writeString(this.redirectType);
            dest.writeInt(this.ordinal);
            dest.writeLong(this.endTime);
            dest.writeString(this.url);
        }

        public Banner() {
        }

        protected Banner(Parcel in) {
            this.startTime = in.readLong();
            this.content = in.readString();
            this.courseSetId = in.readInt();
            this.id = in.readInt();
            this.urlTarget = in.readInt();
            this.createdTime = in.readLong();
            this.imageUrl = in.readString();
            this.redirectType = in.readString();
            this.ordinal = in.readInt();
            this.endTime = in.readLong();
            this.url = in.readString();
        }

        public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
            @Override
            public Banner createFromParcel(Parcel source) {
                return new Banner(source);
            }

            @Override
            public Banner[] newArray(int size) {
                return new Banner[size];
            }
        };
    }
}
