/*
 * Converts a server data-card reply into Card4GInfoBean2, the form the app displays.
 */
package com.ml.yunmonitord.model;

/**
 * A 4G data card as the east-card server reports it: total and used data in MB and the card
 * status code.
 */
public class Card4GInfoBean {

    private int totalFlow;
    private int usedFlow;
    private int status;

    /**
     * The same card in the app's form, with the data amounts in KB.
     */
    public Card4GInfoBean2 toCard4GInfoBean2() {
        Card4GInfoBean2 bean = new Card4GInfoBean2();
        // Multiplying by 1024 turns MB into KB, so 500 MB becomes 512000 KB; threshold stays null,
        // errorCode 0 and cardType null.
        bean.setFlow_total(totalFlow * 1024);
        bean.setUsed_flow_size(usedFlow * 1024);
        bean.setCard_status(String.valueOf(status));
        return bean;
    }
}
