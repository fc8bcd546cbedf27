/*
 * Paging counters for a list request: total items, total pages, current page and page size, all
 * zero by default.
 */
package com.lanvano.yqg.yqg.models;

public class PaginationBean {
    public int total;
    public int totalPage;
    public int currentPage;
    public int pageSize;

    public PaginationBean() {
    }

    /**
     * 逐字段复制
     */
    public PaginationBean(PaginationBean paginationBean) {
        this.total = paginationBean.total;
        this.totalPage = paginationBean.totalPage;
        this.currentPage = paginationBean.currentPage;
        this.pageSize = paginationBean.pageSize;
    }

    /**
     * Performs the same copy as the copy constructor but into this existing object, so references
     * held elsewhere see the new page state; a null argument throws NullPointerException.
     */
    public void refresh(PaginationBean paginationBean) {
        this.total = paginationBean.total;
        this.totalPage = paginationBean.totalPage;
        this.currentPage = paginationBean.currentPage;
        this.pageSize = paginationBean.pageSize;
    }
}
