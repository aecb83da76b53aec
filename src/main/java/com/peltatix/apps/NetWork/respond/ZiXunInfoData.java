/*
 * Article reply that InfosZiXUnActivity parses; there a missing data object counts as a failed
 * request, and otherwise title and content fill the page.
 */
package com.peltatix.apps.NetWork.respond;

/**
 * An article, {"data": {"title": ..., "content": ...}}.
 */
public class ZiXunInfoData {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
