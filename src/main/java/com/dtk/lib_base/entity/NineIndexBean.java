package com.dtk.lib_base.entity;

import java.util.List;

/**
 * 9.9 tab: the navigation row and the tag tabs.
 */
public class NineIndexBean {

    private List<Navigation> navigations;
    private List<Tag> tags;

    public List<Navigation> getNavigations() {
        return navigations;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public static class Navigation {
        private String title;
        private String pic;
        private JumpBean jump;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public JumpBean getJump() {
            return jump;
        }
    }

    /** A tab: its name and the tag its goods are listed under. */
    public static class Tag {
        private String name;
        private String tag;

        public String getName() {
            return name;
        }

        public String getTag() {
            return tag;
        }
    }
}
