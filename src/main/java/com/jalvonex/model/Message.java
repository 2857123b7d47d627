/*
 * Wraps a list of MessageInfo entries, which stays null until setDataList is called; no paging
 * data is kept here.
 */
package com.jalvonex.model;

import java.util.List;

/**
 * One page of the user's messages.
 */
public class Message {
    private List<MessageInfo> dataList;

    public List<MessageInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<MessageInfo> dataList) {
        this.dataList = dataList;
    }
}
