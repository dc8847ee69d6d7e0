package com.dtk.lib_base.entity;

import java.util.List;

/**
 * 分享记录的一页
 */
public class ShareHistoryListResponse {
    private int total; // 符合筛选的记录数
    private List<ShareHistoryBean> list;

    public int getTotal() {
        return total;
    }

    public List<ShareHistoryBean> getList() {
        return list;
    }

    public static class ShareHistoryBean {
        private String goods_id;
        private String title;
        private String pic;
        private String price;
        private String commission; // 佣金（元）
        private String status; // 已结算 / 已失效 / 已付款 / 已到账
        private String date; // 下单时间

        public String getGoods_id() {
            return goods_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getPrice() {
            return price;
        }

        public String getCommission() {
            return commission;
        }

        public String getStatus() {
            return status;
        }

        public String getDate() {
            return date;
        }
    }
}
