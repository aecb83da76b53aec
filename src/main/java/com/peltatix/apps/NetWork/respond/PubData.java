package com.peltatix.apps.NetWork.respond;

import java.util.List;

/**
 * The news list, {"result": [...]}; each entry links to its article page.
 */
public class PubData {
    private List<ResultDTO> result;

    public List<ResultDTO> getResult() {
        return result;
    }

    public static class ResultDTO extends Entry {
        private String link;

        public String getLink() {
            return link;
        }
    }
}
