/*
 * Implemented by screens whose list fragments can be flagged to reload data.
 */
package com.pritavel.shop.activities.account.order.activity;

/**
 * Des：可刷新接口
 */
public interface Refreshable {
    void refresh();
}
