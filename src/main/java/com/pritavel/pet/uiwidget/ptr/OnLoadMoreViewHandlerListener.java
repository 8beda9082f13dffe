package com.pritavel.pet.uiwidget.ptr;

/**
 * Asked by the pull-to-refresh lists what to do at the end of the list: load the next page, or
 * show that there are no more items.
 */
public interface OnLoadMoreViewHandlerListener {
    /**
     * True while only the first page has been loaded (or none); the end of a one-page list is
     * not marked as "no more items".
     */
    boolean checkIfHomePage();

    /**
     * True if there are further pages to load.
     */
    boolean checkIfLoadMoreData();
}
