/*
 * Carries the user's device groups through Parcels as three nested levels. The outer bean holds a
 * list of groups, each BodyBean holds its id, name and a list of members, and each DeviceListBean
 * holds three strings and three ints. Each level writes its child list with writeTypedList and
 * rebuilds it with the child's CREATOR, so parceling the outer bean walks the whole tree. At every
 * level the Parcel constructor must read in the same order writeToParcel writes.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The user's device groups as the account server lists them: each group's id, name and
 * members (a device, or a channel of a recorder).
 */
public class DeviceGroupInfo implements Parcelable {

    /**
     * The getter returns this field itself, so changes made through it show in the bean.
     */
    private List<BodyBean> body;

    public DeviceGroupInfo() {
    }

    protected DeviceGroupInfo(Parcel in) {
        // Each group comes back through BodyBean.CREATOR; a null list written as -1 reads back as
        // null, not as an empty list.
        body = in.createTypedArrayList(BodyBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(body);
    }

    public static final Creator<DeviceGroupInfo> CREATOR = new Creator<DeviceGroupInfo>() {
        @Override
        public DeviceGroupInfo createFromParcel(Parcel source) {
            return new DeviceGroupInfo(source);
        }

        @Override
        public DeviceGroupInfo[] newArray(int size) {
            return new DeviceGroupInfo[size];
        }
    };

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * One group; it must be Parcelable for the outer writeTypedList call.
     */
    public static class BodyBean implements Parcelable {

        private String groupId;
        private String groupName;
        private List<DeviceListBean> deviceList;

        public BodyBean() {
        }

        protected BodyBean(Parcel in) {
            groupId = in.readString();
            groupName = in.readString();
            // The member list comes last, after the two strings, as in writeToParcel; each member
            // is rebuilt through DeviceListBean.CREATOR.
            deviceList = in.createTypedArrayList(DeviceListBean.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(groupId);
            dest.writeString(groupName);
            // writeTypedList calls each member's writeToParcel in turn, so a member's fields sit
            // inside the group's record.
            dest.writeTypedList(deviceList);
        }

        /**
         * Used by DeviceGroupInfo's Parcel constructor to rebuild each group.
         */
        public static final Creator<BodyBean> CREATOR = new Creator<BodyBean>() {
            @Override
            public BodyBean createFromParcel(Parcel source) {
                return new BodyBean(source);
            }

            @Override
            public BodyBean[] newArray(int size) {
                return new BodyBean[size];
            }
        };

        public List<DeviceListBean> getDeviceList() {
            return deviceList;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setDeviceList(List<DeviceListBean> deviceList) {
            this.deviceList = deviceList;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public static class DeviceListBean implements Parcelable {

            private String mainId;
            private String subId;
            private String deviceName;
            private int channel;
            private int deviceChannel;
            private int owned;

            public DeviceListBean() {
            }

            /**
             * Reads three strings and then three ints, the same order writeToParcel uses. Because
             * the three ints share a type, a reordering would exchange channel, deviceChannel and
             * owned without any error.
             */
            protected DeviceListBean(Parcel in) {
                mainId = in.readString();
                subId = in.readString();
                deviceName = in.readString();
                channel = in.readInt();
                deviceChannel = in.readInt();
                owned = in.readInt();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Changing this order requires the same change in the Parcel constructor, since
                // nothing in the Parcel records field names.
                dest.writeString(mainId);
                dest.writeString(subId);
                dest.writeString(deviceName);
                dest.writeInt(channel);
                dest.writeInt(deviceChannel);
                dest.writeInt(owned);
            }

            /**
             * Used by BodyBean's Parcel constructor to rebuild each member.
             */
            public static final Creator<DeviceListBean> CREATOR = new Creator<DeviceListBean>() {
                @Override
                public DeviceListBean createFromParcel(Parcel source) {
                    return new DeviceListBean(source);
                }

                @Override
                public DeviceListBean[] newArray(int size) {
                    return new DeviceListBean[size];
                }
            };

            public int getChannel() {
                return channel;
            }

            public int getDeviceChannel() {
                return deviceChannel;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public String getMainId() {
                return mainId;
            }

            public int getOwned() {
                return owned;
            }

            public String getSubId() {
                return subId;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            public void setDeviceChannel(int deviceChannel) {
                this.deviceChannel = deviceChannel;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public void setMainId(String mainId) {
                this.mainId = mainId;
            }

            public void setOwned(int owned) {
                this.owned = owned;
            }

            public void setSubId(String subId) {
                this.subId = subId;
            }
        }
    }
}
