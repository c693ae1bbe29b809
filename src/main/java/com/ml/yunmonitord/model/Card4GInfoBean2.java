/*
 * Holds one card's state as a Parcelable, filled by setters or by
 * Card4GInfoBean.toCard4GInfoBean2. writeToParcel and the Parcel constructor move it in one fixed
 * order. Nullable values get their own encoding: threshold goes through writeValue so that null
 * survives, and cardType goes as its ordinal, with -1 for null.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * State of a 4G data card as the app shows it: total and used data in KB, the card status code
 * as text, the warning threshold in MB, the error code of a failed query and the card provider.
 */
public class Card4GInfoBean2 implements Parcelable {

    public enum CardType {
        EastCard, TianjiOnlineCard
    }

    private int flow_total;
    private int used_flow_size;
    private String card_status;
    /**
     * Integer rather than int, so "no threshold set" can be told apart from 0.
     */
    private Integer threshold;
    private int errorCode;
    private CardType cardType;

    public Card4GInfoBean2() {
    }

    protected Card4GInfoBean2(Parcel in) {
        flow_total = in.readInt();
        used_flow_size = in.readInt();
        card_status = in.readString();
        threshold = (Integer) in.readValue(Integer.class.getClassLoader());
        errorCode = in.readInt();
        int type = in.readInt();
        // 0 gives EastCard and 1 gives TianjiOnlineCard. Reordering the enum constants changes
        // what a written ordinal means, and an ordinal past the end throws
        // ArrayIndexOutOfBoundsException.
        cardType = type < 0 ? null : CardType.values()[type];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(flow_total);
        dest.writeInt(used_flow_size);
        dest.writeString(card_status);
        // writeValue tags the type, so a null threshold comes back null rather than 0.
        dest.writeValue(threshold);
        dest.writeInt(errorCode);
        // -1 is never an ordinal, so it marks null without clashing with EastCard at 0.
        dest.writeInt(cardType == null ? -1 : cardType.ordinal());
    }

    public static final Creator<Card4GInfoBean2> CREATOR = new Creator<Card4GInfoBean2>() {
        @Override
        public Card4GInfoBean2 createFromParcel(Parcel source) {
            return new Card4GInfoBean2(source);
        }

        @Override
        public Card4GInfoBean2[] newArray(int size) {
            return new Card4GInfoBean2[size];
        }
    };

    public CardType getCardType() {
        return cardType;
    }

    public String getCard_status() {
        return card_status;
    }

    public int getFlow_total() {
        return flow_total;
    }

    public Integer getThreshold() {
        return threshold;
    }

    public int getUsed_flow_size() {
        return used_flow_size;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    public void setCard_status(String card_status) {
        this.card_status = card_status;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setFlow_total(int flow_total) {
        this.flow_total = flow_total;
    }

    public void setThreshold(Integer threshold) {
        this.threshold = threshold;
    }

    public void setUsed_flow_size(int used_flow_size) {
        this.used_flow_size = used_flow_size;
    }
}
