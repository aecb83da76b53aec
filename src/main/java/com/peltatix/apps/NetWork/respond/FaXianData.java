/*
 * List reply whose entries carry only Entry's jump id, title and image.
 */
package com.peltatix.apps.NetWork.respond;

public class FaXianData extends ListData<FaXianData.DataDTO> {
    public static class DataDTO extends Entry {
    }
}
