/*
 * Callback with one method, loadIndex, taking and returning nothing.
 */
package com.dorrivex.NoreKingdom.Interface;

public interface Iupload {
    void loadIndex();
}
