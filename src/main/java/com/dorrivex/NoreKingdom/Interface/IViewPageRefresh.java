/*
 * Callback with one method, refreshData, taking and returning nothing.
 */
package com.dorrivex.NoreKingdom.Interface;

public interface IViewPageRefresh {
    void refreshData();
}
