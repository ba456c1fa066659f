/*
 * Holds a list of cards, page info and a share-button flag, each in a private field behind a
 * getter/setter pair that only reads or replaces the field. Card keeps its code, id, share text
 * and image, URL, send status, name and detail the same way, and CardDetailBean reuses it for a
 * single card.
 */
package com.solvovio.client.bean;

import java.util.List;

public class CardsBean {

    /**
     * An int flag with no boolean helper, so callers compare the number themselves.
     */
    private int is_share_button;
    private List<Card> cardList;
    private PageInfoBean page_info;

    public int getIs_share_button() {
        return is_share_button;
    }

    public void setIs_share_button(int is_share_button) {
        this.is_share_button = is_share_button;
    }

    /**
     * Returns the stored list itself, so changes by the caller show in this bean; it is null on a
     * fresh instance.
     */
    public List<Card> getCardList() {
        return cardList;
    }

    public void setCardList(List<Card> cardList) {
        this.cardList = cardList;
    }

    public PageInfoBean getPage_info() {
        return page_info;
    }

    public void setPage_info(PageInfoBean page_info) {
        this.page_info = page_info;
    }

    /**
     * An inner class, so creating one needs an enclosing CardsBean instance.
     */
    public class Card {

        private String card_code;
        /**
         * id is the only int; every other Card field is a String.
         */
        private int id;
        private String share_card_detail;
        private String share_img;
        private String share_card_name;
        private String url;
        /**
         * A String rather than a boolean or int, so its state is compared as text.
         */
        private String card_is_send;
        private String card_name;
        private String card_detail;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getShare_card_name() {
            return share_card_name;
        }

        public void setShare_card_name(String share_card_name) {
            this.share_card_name = share_card_name;
        }

        public String getCard_name() {
            return card_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public String getCard_detail() {
            return card_detail;
        }

        public void setCard_detail(String card_detail) {
            this.card_detail = card_detail;
        }

        public String getCard_code() {
            return card_code;
        }

        public void setCard_code(String card_code) {
            this.card_code = card_code;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCard_is_send() {
            return card_is_send;
        }

        public void setCard_is_send(String card_is_send) {
            this.card_is_send = card_is_send;
        }

        public String getShare_img() {
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        public String getShare_card_detail() {
            return share_card_detail;
        }

        public void setShare_card_detail(String share_card_detail) {
            this.share_card_detail = share_card_detail;
        }
    }
}
