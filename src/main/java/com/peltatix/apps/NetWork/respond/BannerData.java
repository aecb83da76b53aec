/*
 * List reply whose entries carry only Entry's jump id, title and image.
 */
package com.peltatix.apps.NetWork.respond;

public class BannerData extends ListData<BannerData.DataDTO> {
    public static class DataDTO extends Entry {
    }
}
