/*
 * Paging state for a list (totals, current page and page size), copied or refreshed field by
 * field.
 */
package com.lanvano.YqgAndroid.models;

public class PaginationBean {
    // 总 item 数
    public int total;
    // 总页数
    public int totalPage;
    // 当前页码
    public int currentPage;
    // 每页 item 数
    public int pageSize;

    /**
     * Leaves every field at 0.
     */
    public PaginationBean() {
    }

    public PaginationBean(PaginationBean another) {
        this.total = another.total;
        this.totalPage = another.totalPage;
        this.currentPage = another.currentPage;
        this.pageSize = another.pageSize;
    }

    /**
     * Updates the fields in place, so holders of this instance see the new page state.
     */
    public void refresh(PaginationBean another) {
        this.total = another.total;
        this.totalPage = another.totalPage;
        this.currentPage = another.currentPage;
        this.pageSize = another.pageSize;
    }
}
