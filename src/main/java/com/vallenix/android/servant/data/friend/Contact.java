/*
 * Pairs a contact's info string and TelAddress with an AddressFriendStatus, then derives user id
 * and friend state from that status.
 */
package com.vallenix.android.servant.data.friend;

public class Contact {
    String info;
    TelAddress address;
    AddressFriendStatus status;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public TelAddress getAddress() {
        return address;
    }

    public void setAddress(TelAddress address) {
        this.address = address;
    }

    public AddressFriendStatus getStatus() {
        return status;
    }

    public void setStatus(AddressFriendStatus status) {
        this.status = status;
    }

    public int getUserId() {
        return this.status.getUserId();
    }

    /**
     * Status code 2 means already a friend and 1 means one that can be added; status must be set
     * before these are called.
     */
    public boolean isFriend() {
        return this.status.getStatus() == 2;
    }

    public boolean needAdd() {
        return this.status.getStatus() == 1;
    }
}
