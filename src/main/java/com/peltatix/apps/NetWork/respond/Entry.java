package com.peltatix.apps.NetWork.respond;

/**
 * One entry of the servers' lists: the id of the page it opens, its title and its image.
 */
public class Entry {
    private String jump_id;
    private String title;
    private String img;

    public String getJump_id() {
        return jump_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
