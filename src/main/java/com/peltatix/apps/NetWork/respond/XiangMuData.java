/*
 * List reply whose entries add their own id to Entry's fields.
 */
package com.peltatix.apps.NetWork.respond;

public class XiangMuData extends ListData<XiangMuData.DataBean> {
    public static class DataBean extends Entry {
        private String id;

        public String getId() {
            return id;
        }
    }
}
