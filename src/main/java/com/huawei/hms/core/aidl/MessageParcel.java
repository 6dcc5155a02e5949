package com.huawei.hms.core.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * AIDL序列化接口
 */
@ModuleAnnotation("base")
public class MessageParcel implements Parcelable {

    /**
     * api 名称
     */
    public String name;

    /**
     * 附加信息
     */
    public Bundle extras = null;

    /**
     * Defaults to 1 when built with no arguments. It is the first value written to the parcel.
     */
    private int type = 1;

    private Bundle data = null;

    /**
     * Creator接口
     */
    public static final Creator<MessageParcel> CREATOR = new Creator<MessageParcel>() {
        public MessageParcel createFromParcel(Parcel in) {
            return new MessageParcel(in);
        }

        public MessageParcel[] newArray(int size) {
            return new MessageParcel[size];
        }
    };

    private static ClassLoader resolveClassLoader(Class cl) {
        return cl.getClassLoader();
    }

    /**
     * Indicates whether the data bundle is set.
     *
     * @return If data exists return 1, otherwise return 0.
     */
    public int hasExtras() {
        // Checks data, not extras.
        return data == null ? 0 : 1;
    }

    /**
     * Get Android IPC code.
     *
     * @return AIDL code
     */
    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int paramInt) {
        // Write order must match readFromParcel exactly: type, name, extras, data. Changing one
        // side without the other misreads every later field.
        parcel.writeInt(this.type);
        parcel.writeString(this.name);
        parcel.writeBundle(this.extras);
        parcel.writeBundle(this.data);
    }

    /**
     * Only CREATOR calls this, when unparceling.
     */
    private MessageParcel(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Special:the method used to set up Bundle's data, return the MessageParcel collection data.
     *
     * @param data Android IPC data collection.
     * @return Special:the current MessageParcel
     */
    public MessageParcel setData(Bundle data) {
        // Returns this so calls can be chained. The bundle is kept by reference.
        this.data = data;
        return this;
    }

    /**
     * the method used to return the data in Bundle.
     *
     * @return IPC data collection
     */
    public Bundle getData() {
        return this.data;
    }

    private void readFromParcel(Parcel parcel) {
        this.type = parcel.readInt();
        this.name = parcel.readString();

        // Both bundles are read with the class loader of Bundle itself.
        this.extras = parcel.readBundle(resolveClassLoader(Bundle.class));

        this.data = parcel.readBundle(resolveClassLoader(Bundle.class));
    }

    public MessageParcel() {
    }

    /**
     * Constructor for Inheritance.
     *
     * @param apiName api名称
     * @param codeType codeType
     */
    public MessageParcel(String apiName, int codeType) {
        this.name = apiName;
        this.type = codeType;
    }
}
