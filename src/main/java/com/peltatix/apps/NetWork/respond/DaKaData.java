/*
 * List reply whose entries add nothing to Entry's three fields.
 */
package com.peltatix.apps.NetWork.respond;

public class DaKaData extends ListData<DaKaData.DataDTO> {
    public static class DataDTO extends Entry {
    }
}
