/*
 * Parcelable record for one promoted app: texts, icon path and name, package name, market and
 * image URLs, a tier, and the flags featured, clicked, installed and seen. Identity is the package
 * name alone. equals and hashCode ignore every other field, so records for the same package match
 * even when their texts or flags differ, and two records with null package names are equal.
 * Records travel between screens through Intents, so the Parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package com.zendavo.appwall;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftEntity implements Parcelable {
    /**
     * Android looks this field up by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR
            = new GiftEntityCreator();
    private String title;
    private String details;
    private String iconPath;
    private boolean hasIcon;
    private String iconName;
    private String packageName;
    private String marketUrl;
    private boolean featured;
    /**
     * Lower tiers rank higher on screen: tiers below 3 fill the gift wall pager, and tiers up to 2
     * get the new badge in AppWallLayout.
     */
    private int tier;
    private boolean clicked;
    private boolean installed;
    private String imageUrl;
    private boolean seen;

    public GiftEntity() {
    }

    /**
     * Every read must match writeToParcel in type and order, or later fields would be read from
     * the wrong bytes.
     */
    protected GiftEntity(Parcel in) {
        title = in.readString();
        details = in.readString();
        iconPath = in.readString();
        // Booleans travel as single bytes, and any nonzero byte means true.
        featured = in.readByte() != 0;
        imageUrl = in.readString();
        hasIcon = in.readByte() != 0;
        iconName = in.readString();
        packageName = in.readString();
        tier = in.readInt();
        marketUrl = in.readString();
        clicked = in.readByte() != 0;
        installed = in.readByte() != 0;
        seen = in.readByte() != 0;
    }

    public String getDetails() {
        return details;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public int getTier() {
        return tier;
    }

    public void setMarketUrl(String marketUrl) {
        this.marketUrl = marketUrl;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // The check requires the exact class, so a subclass instance never equals a GiftEntity.
        if (GiftEntity.class != o.getClass()) return false;
        GiftEntity other = (GiftEntity) o;
        if (packageName == null) {
            if (other.packageName != null) return false;
        } else if (!packageName.equals(other.packageName)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash uses only packageName to stay consistent with equals, and a null package name
        // hashes to 0.
        return packageName == null ? 0 : packageName.hashCode();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSeen() {
        return seen;
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean isFeatured() {
        return featured;
    }

    @Override
    public String toString() {
        // featured, tier, imageUrl, hasIcon and seen are left out of this text.
        return new StringBuilder().append("GiftEntity [title=").append(title)
                .append(", details=").append(details)
                .append(", iconPath=").append(iconPath)
                .append(", iconName=").append(iconName)
                .append(", packageName=").append(packageName)
                .append(", marketUrl=").append(marketUrl)
                .append(", hasClicked=").append(clicked)
                .append(", hasInstalled=").append(installed)
                .append("]").toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor when adding or moving fields.
        dest.writeString(title);
        dest.writeString(details);
        dest.writeString(iconPath);
        dest.writeByte((byte) (featured ? 1 : 0));
        dest.writeString(imageUrl);
        dest.writeByte((byte) (hasIcon ? 1 : 0));
        dest.writeString(iconName);
        dest.writeString(packageName);
        dest.writeInt(tier);
        dest.writeString(marketUrl);
        dest.writeByte((byte) (clicked ? 1 : 0));
        dest.writeByte((byte) (installed ? 1 : 0));
        dest.writeByte((byte) (seen ? 1 : 0));
    }
}
