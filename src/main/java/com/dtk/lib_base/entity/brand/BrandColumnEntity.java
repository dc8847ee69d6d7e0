package com.dtk.lib_base.entity.brand;

import java.util.List;

/**
 * The brand column page: its title, its top picture and its categories (one tab each).
 */
public class BrandColumnEntity {

    private String title;
    private String top_pic;
    private List<CategoryBean> categories;

    public String getTitle() {
        return title;
    }

    public String getTop_pic() {
        return top_pic;
    }

    public List<CategoryBean> getCategories() {
        return categories;
    }

    /**
     * One category: its id and name, the list's background picture and two parameters of the
     * server's that the brand list request sends back as they came.
     */
    public static class CategoryBean {

        private int id;
        private String name;
        private String bac_pic;
        private String param1;
        private String param2;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBac_pic() {
            return bac_pic;
        }

        public String getParam1() {
            return param1;
        }

        public String getParam2() {
            return param2;
        }
    }
}
