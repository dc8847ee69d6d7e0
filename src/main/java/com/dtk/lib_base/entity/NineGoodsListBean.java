package com.dtk.lib_base.entity;

import java.util.List;

/**
 * One page of a tag's goods and the number of goods the tag has.
 */
public class NineGoodsListBean {

    private int total;
    private List<Goods> list;

    public int getTotal() {
        return total;
    }

    public List<Goods> getList() {
        return list;
    }

    public static class Goods {
        private String title;
        private String pic;
        private String price;
        private String original_price;
        private String coupon;
        private String sales;
        private JumpBean jump;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getCoupon() {
            return coupon;
        }

        public String getSales() {
            return sales;
        }

        public JumpBean getJump() {
            return jump;
        }
    }
}
