/*
 * List reply whose entries carry only Entry's jump id, title and image.
 */
package com.peltatix.apps.NetWork.respond;

public class JingXuanData extends ListData<JingXuanData.DataDTO> {
    public static class DataDTO extends Entry {
    }
}
