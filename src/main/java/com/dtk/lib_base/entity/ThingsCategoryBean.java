/*
 * Holds a two-level category tree, a list of parent categories that each have an id, a name and
 * child categories, where only a child can be written to a Parcel and read back.
 */
package com.dtk.lib_base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 好货 categories: the parent categories, each with its child categories.
 */
public class ThingsCategoryBean {

    private ArrayList<CategoriesBean> categories;

    public ArrayList<CategoriesBean> getCategories() {
        return categories;
    }

    public static class CategoriesBean {

        private String id;
        private String name;
        private ArrayList<ChildBean> children;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public ArrayList<ChildBean> getChildren() {
            return children;
        }

        /**
         * A child category; it travels in the category page's arguments.
         */
        public static class ChildBean implements Parcelable {

            private String id;
            private String name;

            public ChildBean() {
            }

            /**
             * Reads the fields in the order writeToParcel writes them, id then name; changing one
             * order without the other swaps or shifts the values.
             */
            protected ChildBean(Parcel in) {
                id = in.readString();
                name = in.readString();
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(name);
            }

            @Override
            public int describeContents() {
                // 0, because the parcel holds only strings and no file descriptors.
                return 0;
            }

            /**
             * Android finds this public static CREATOR field by name when it rebuilds a ChildBean
             * from a parcel.
             */
            public static final Creator<ChildBean> CREATOR = new Creator<ChildBean>() {
                @Override
                public ChildBean createFromParcel(Parcel in) {
                    return new ChildBean(in);
                }

                @Override
                public ChildBean[] newArray(int size) {
                    return new ChildBean[size];
                }
            };
        }
    }
}
