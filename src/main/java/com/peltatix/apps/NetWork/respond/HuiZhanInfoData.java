/*
 * Two-level holder for an exhibition reply: callers read getData() first, then its content and
 * phone number, each null unless the parser filled it.
 */
package com.peltatix.apps.NetWork.respond;

/**
 * An exhibition's page, {"data": {"content": ..., "tel": ...}}.
 */
public class HuiZhanInfoData {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String content;
        private String tel;

        public String getContent() {
            return content;
        }

        public String getTel() {
            return tel;
        }
    }
}
