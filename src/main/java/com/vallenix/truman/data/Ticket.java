/*
 * Carries a ticket's server host, TCP, RTP and RTCP ports, server config, user id and type,
 * nickname, signature, session cookie and app version, and moves them across Android parcels.
 * writeToParcel and the Parcel constructor must list the fields in the same order, or every later
 * read shifts.
 */
package com.vallenix.truman.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

public class Ticket extends BaseData implements Parcelable {
    private String cookie;
    private String host;
    private ServerConfig serverConfig;
    private int id;
    private int type;
    private int userId;
    private int userType;
    private String nickname;
    private int tcpPort;
    private int rtpPort;
    private int rtcpPort;
    private String signature;
    private String appVersion;

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        // A null cookie is stored as an empty string, so a value set through here never comes back
        // null.
        this.cookie = cookie != null ? cookie : "";
    }

    /** The session a ticket carries is its cookie. */
    public void setSess(String sess) {
        setCookie(sess);
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    public void setServerConfig(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    /**
     * The id is held as an int. setId casts the long down, so only its low 32 bits survive; for
     * example, 4294967301 becomes 5.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = (int) id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getTcpPort() {
        return tcpPort;
    }

    public void setTcpPort(int tcpPort) {
        this.tcpPort = tcpPort;
    }

    public int getRtpPort() {
        return rtpPort;
    }

    public void setRtpPort(int rtpPort) {
        this.rtpPort = rtpPort;
    }

    public int getRtcpPort() {
        return rtcpPort;
    }

    public void setRtcpPort(int rtcpPort) {
        this.rtcpPort = rtcpPort;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * The no-argument constructor fills in a fixed app version string; the other constructor takes
     * the version from the caller.
     */
    public Ticket() {
        this.appVersion = "6.4.1.18";
    }

    public Ticket(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the parcel layout; each write pairs with the read at the same position in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeInt(this.userId);
        dest.writeInt(this.userType);
        dest.writeString(this.nickname);
        dest.writeString(this.host);
        dest.writeInt(this.tcpPort);
        dest.writeInt(this.rtpPort);
        dest.writeInt(this.rtcpPort);
        dest.writeString(this.signature);
        dest.writeString(this.cookie);
        // The server config travels as a nested Parcelable with its class name and is read back
        // using ServerConfig's class loader.
        dest.writeParcelable(this.serverConfig, flags);
        dest.writeString(this.appVersion);
    }

    /**
     * Fields are assigned directly, bypassing setCookie, so a ticket parceled before any cookie
     * was set comes back with a null cookie rather than an empty one.
     */
    protected Ticket(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.userId = in.readInt();
        this.userType = in.readInt();
        this.nickname = in.readString();
        this.host = in.readString();
        this.tcpPort = in.readInt();
        this.rtpPort = in.readInt();
        this.rtcpPort = in.readInt();
        this.signature = in.readString();
        this.cookie = in.readString();
        this.serverConfig = in.readParcelable(ServerConfig.class.getClassLoader());
        this.appVersion = in.readString();
    }

    /**
     * Lets Android rebuild tickets from a parcel or allocate arrays of them.
     */
    public static final Creator<Ticket> CREATOR = new Creator<Ticket>() {
        public Ticket createFromParcel(Parcel source) {
            return new Ticket(source);
        }

        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };
}
