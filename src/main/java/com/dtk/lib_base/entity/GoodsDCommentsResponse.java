package com.dtk.lib_base.entity;

import java.util.List;

/**
 * A goods' comments with the keyword tags drawn from them. The Q&A route answers in the same form,
 * one question a row in comments.
 */
public class GoodsDCommentsResponse {
    private List<Keyword> keywords;
    private List<Comment> comments;

    public List<Keyword> getKeywords() {
        return keywords;
    }

    public List<Comment> getComments() {
        return comments;
    }

    /**
     * A keyword tag and the number of comments that carry it, e.g. 质量很好(32).
     */
    public static class Keyword {
        private String word;
        private int count;

        public String getWord() {
            return word;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * One comment (or question): who wrote it, when, and the text.
     */
    public static class Comment {
        private String nick;
        private String date;
        private String content;

        public String getNick() {
            return nick;
        }

        public String getDate() {
            return date;
        }

        public String getContent() {
            return content;
        }
    }
}
