/*
 * Holds a device's alarm configuration tree so that it can be passed between Android components
 * and edited before it goes back. Each level parcels its own fields in a fixed order and reads
 * them back in that same order. Nested objects go through writeParcelable and readParcelable, and
 * lists go through their CREATORs. Boxed Integers use writeValue, so a key that is absent stays
 * null, while primitive ints in the list entries become 0. Only switches, sensitivity, modes, play
 * count, region and state have setters.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm configuration of a device (motion and humanoid alarms with their light, sound, red-blue
 * light and push settings). Field names are the device's JSON keys; Data is sent back as it is.
 */
public class AlarmConfigBean implements Parcelable {

    /**
     * This is the outer object's only member and is null until it is parsed or read.
     * writeParcelable records a null, so a null comes back as null.
     */
    private DataDTO Data;

    public AlarmConfigBean() {
    }

    protected AlarmConfigBean(Parcel in) {
        // DataDTO's loader lets readParcelable find DataDTO.CREATOR from the class name that
        // writeParcelable stored in front of the fields.
        Data = in.readParcelable(DataDTO.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(Data, flags);
    }

    public static final Creator<AlarmConfigBean> CREATOR = new Creator<AlarmConfigBean>() {
        @Override
        public AlarmConfigBean createFromParcel(Parcel source) {
            return new AlarmConfigBean(source);
        }

        @Override
        public AlarmConfigBean[] newArray(int size) {
            return new AlarmConfigBean[size];
        }
    };

    public DataDTO getData() {
        return Data;
    }

    public static class DataDTO implements Parcelable {

        /**
         * Boxed so that a key missing from the device's reply stays null instead of turning into
         * 0.
         */
        private Integer Enable;
        private Integer Sensitive;
        /**
         * Holds one entry per alarm kind, which are told apart by AlarmType.
         */
        private List<AlarmListDTO> AlarmList;
        private AudioCfgDTO AudioCfg;
        private LightCfgDTO LightCfg;
        /**
         * The field has the same name as its type. In IOAlarmCfg.class and in the getter's return
         * type, that name means the nested type, not the field.
         */
        private IOAlarmCfg IOAlarmCfg;
        /**
         * Push schedule, kept as the device sent it (a map once decoded) so that it goes back
         * unchanged.
         */
        private Object PushCfg;

        public DataDTO() {
        }

        protected DataDTO(Parcel in) {
            // readValue pairs with writeValue, which tags each value with its kind. A null Enable
            // or Sensitive therefore round-trips as null.
            Enable = (Integer) in.readValue(Integer.class.getClassLoader());
            Sensitive = (Integer) in.readValue(Integer.class.getClassLoader());
            // createTypedArrayList rebuilds each entry with AlarmListDTO.CREATOR from what
            // writeTypedList wrote, and a null list comes back as null.
            AlarmList = in.createTypedArrayList(AlarmListDTO.CREATOR);
            AudioCfg = in.readParcelable(AudioCfgDTO.class.getClassLoader());
            LightCfg = in.readParcelable(LightCfgDTO.class.getClassLoader());
            IOAlarmCfg = in.readParcelable(IOAlarmCfg.class.getClassLoader());
            // writeValue accepts only kinds that Parcel knows, such as maps, lists, strings and
            // numbers. PushCfg must hold only those kinds to round-trip.
            PushCfg = in.readValue(DataDTO.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match DataDTO(Parcel) field for field. A field added here must
            // be added at the same place in the constructor.
            dest.writeValue(Enable);
            dest.writeValue(Sensitive);
            dest.writeTypedList(AlarmList);
            dest.writeParcelable(AudioCfg, flags);
            dest.writeParcelable(LightCfg, flags);
            dest.writeParcelable(IOAlarmCfg, flags);
            dest.writeValue(PushCfg);
        }

        public static final Creator<DataDTO> CREATOR = new Creator<DataDTO>() {
            @Override
            public DataDTO createFromParcel(Parcel source) {
                return new DataDTO(source);
            }

            @Override
            public DataDTO[] newArray(int size) {
                return new DataDTO[size];
            }
        };

        /**
         * Returns the list that this object holds, so a change made through it edits this config
         * in place.
         */
        public List<AlarmListDTO> getAlarmList() {
            return AlarmList;
        }

        public AudioCfgDTO getAudioCfg() {
            return AudioCfg;
        }

        public Integer getEnable() {
            return Enable;
        }

        public IOAlarmCfg getIOAlarmCfg() {
            return IOAlarmCfg;
        }

        public LightCfgDTO getLightCfg() {
            return LightCfg;
        }

        public Object getPushCfg() {
            return PushCfg;
        }

        public Integer getSensitive() {
            return Sensitive;
        }

        public void setEnable(Integer Enable) {
            this.Enable = Enable;
        }

        public void setSensitive(Integer Sensitive) {
            this.Sensitive = Sensitive;
        }

        /**
         * One alarm kind with its own switch and extra settings. AlarmType and Enable are
         * primitives, so a key that is missing reads as 0.
         */
        public static class AlarmListDTO implements Parcelable {

            private int AlarmType;
            private int Enable;
            private List<ExtraDataDTO> ExtraData;

            public AlarmListDTO() {
            }

            protected AlarmListDTO(Parcel in) {
                AlarmType = in.readInt();
                Enable = in.readInt();
                ExtraData = in.createTypedArrayList(ExtraDataDTO.CREATOR);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order is type, then switch, then the typed list, which is the same order
                // AlarmListDTO(Parcel) reads.
                dest.writeInt(AlarmType);
                dest.writeInt(Enable);
                dest.writeTypedList(ExtraData);
            }

            public static final Creator<AlarmListDTO> CREATOR = new Creator<AlarmListDTO>() {
                @Override
                public AlarmListDTO createFromParcel(Parcel source) {
                    return new AlarmListDTO(source);
                }

                @Override
                public AlarmListDTO[] newArray(int size) {
                    return new AlarmListDTO[size];
                }
            };

            public int getAlarmType() {
                return AlarmType;
            }

            public int getEnable() {
                return Enable;
            }

            public List<ExtraDataDTO> getExtraData() {
                // Returns the held list itself, so editing its entries changes this alarm's
                // settings directly.
                return ExtraData;
            }

            public void setEnable(int Enable) {
                this.Enable = Enable;
            }

            /**
             * Only the fields that Title names carry meaning; the other field keeps its default of
             * 0 or null.
             */
            public static class ExtraDataDTO implements Parcelable {

                /**
                 * "PersonTrack" (State is the switch) or "Region" (Region is x, y, w, h).
                 */
                private String Title;
                private int State;
                /**
                 * Declared as ArrayList so that the constructor can fill a new one through
                 * Parcel.readList. It is null when there is no region.
                 */
                private ArrayList<Float> Region;

                public ExtraDataDTO() {
                }

                protected ExtraDataDTO(Parcel in) {
                    Title = in.readString();
                    State = in.readInt();
                    // A leading 1 marks that a list follows, and 0 leaves Region null, which keeps
                    // a missing region distinct from an empty one. Example: Region [0.1, 0.2, 0.5,
                    // 0.5] writes 1 and then the list, and reading it rebuilds a four-element
                    // list.
                    if (in.readInt() == 1) {
                        Region = new ArrayList<>();
                        in.readList(Region, Float.class.getClassLoader());
                    }
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(Title);
                    dest.writeInt(State);
                    // The presence flag must be written before the list, because the constructor
                    // checks the flag first.
                    dest.writeInt(Region == null ? 0 : 1);
                    if (Region != null) {
                        dest.writeList(Region);
                    }
                }

                public static final Creator<ExtraDataDTO> CREATOR = new Creator<ExtraDataDTO>() {
                    @Override
                    public ExtraDataDTO createFromParcel(Parcel source) {
                        return new ExtraDataDTO(source);
                    }

                    @Override
                    public ExtraDataDTO[] newArray(int size) {
                        return new ExtraDataDTO[size];
                    }
                };

                public ArrayList<Float> getRegion() {
                    return Region;
                }

                public int getState() {
                    return State;
                }

                public String getTitle() {
                    return Title;
                }

                /**
                 * Stores the given list itself, so any later change to that list shows in this
                 * entry.
                 */
                public void setRegion(ArrayList<Float> Region) {
                    this.Region = Region;
                }

                public void setState(int State) {
                    this.State = State;
                }
            }
        }

        /**
         * Sound settings of the alarm: a switch, AlarmMode and PlayCount. All three are boxed, so
         * a value that is absent stays null.
         */
        public static class AudioCfgDTO implements Parcelable {

            private Integer Enable;
            private Integer AlarmMode;
            private Integer PlayCount;

            public AudioCfgDTO() {
            }

            protected AudioCfgDTO(Parcel in) {
                // The three readValue calls follow the order in which writeToParcel writes the
                // values.
                Enable = (Integer) in.readValue(Integer.class.getClassLoader());
                AlarmMode = (Integer) in.readValue(Integer.class.getClassLoader());
                PlayCount = (Integer) in.readValue(Integer.class.getClassLoader());
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(Enable);
                dest.writeValue(AlarmMode);
                dest.writeValue(PlayCount);
            }

            public static final Creator<AudioCfgDTO> CREATOR = new Creator<AudioCfgDTO>() {
                @Override
                public AudioCfgDTO createFromParcel(Parcel source) {
                    return new AudioCfgDTO(source);
                }

                @Override
                public AudioCfgDTO[] newArray(int size) {
                    return new AudioCfgDTO[size];
                }
            };

            public Integer getAlarmMode() {
                return AlarmMode;
            }

            public void setAlarmMode(Integer AlarmMode) {
                this.AlarmMode = AlarmMode;
            }

            public Integer getEnable() {
                return Enable;
            }

            public Integer getPlayCount() {
                return PlayCount;
            }

            public void setEnable(Integer Enable) {
                this.Enable = Enable;
            }

            public void setPlayCount(Integer PlayCount) {
                this.PlayCount = PlayCount;
            }
        }

        /**
         * Alarm settings made of a switch and an AlarmMode. Both are parcelled as tagged values,
         * Enable first.
         */
        public static class IOAlarmCfg implements Parcelable {

            private Integer Enable;
            private Integer AlarmMode;

            public IOAlarmCfg() {
            }

            protected IOAlarmCfg(Parcel in) {
                Enable = (Integer) in.readValue(Integer.class.getClassLoader());
                AlarmMode = (Integer) in.readValue(Integer.class.getClassLoader());
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(Enable);
                dest.writeValue(AlarmMode);
            }

            public static final Creator<IOAlarmCfg> CREATOR = new Creator<IOAlarmCfg>() {
                @Override
                public IOAlarmCfg createFromParcel(Parcel source) {
                    return new IOAlarmCfg(source);
                }

                @Override
                public IOAlarmCfg[] newArray(int size) {
                    return new IOAlarmCfg[size];
                }
            };

            public Integer getAlarmMode() {
                return AlarmMode;
            }

            public void setAlarmMode(Integer AlarmMode) {
                this.AlarmMode = AlarmMode;
            }

            public Integer getEnable() {
                return Enable;
            }

            public void setEnable(Integer Enable) {
                this.Enable = Enable;
            }
        }

        /**
         * Light settings of the alarm, with the same two nullable fields and the same parcel order
         * as IOAlarmCfg.
         */
        public static class LightCfgDTO implements Parcelable {

            private Integer Enable;
            private Integer AlarmMode;

            public LightCfgDTO() {
            }

            protected LightCfgDTO(Parcel in) {
                Enable = (Integer) in.readValue(Integer.class.getClassLoader());
                AlarmMode = (Integer) in.readValue(Integer.class.getClassLoader());
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(Enable);
                dest.writeValue(AlarmMode);
            }

            public static final Creator<LightCfgDTO> CREATOR = new Creator<LightCfgDTO>() {
                @Override
                public LightCfgDTO createFromParcel(Parcel source) {
                    return new LightCfgDTO(source);
                }

                @Override
                public LightCfgDTO[] newArray(int size) {
                    return new LightCfgDTO[size];
                }
            };

            public Integer getAlarmMode() {
                return AlarmMode;
            }

            public void setAlarmMode(Integer AlarmMode) {
                this.AlarmMode = AlarmMode;
            }

            public Integer getEnable() {
                return Enable;
            }

            public void setEnable(Integer Enable) {
                this.Enable = Enable;
            }
        }
    }
}
