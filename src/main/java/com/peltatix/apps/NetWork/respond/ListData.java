package com.peltatix.apps.NetWork.respond;

import java.util.List;

/**
 * A server reply of the form {"data": [...]}.
 */
public class ListData<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
