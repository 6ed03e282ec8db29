/*
 * Dialog callback: confirm must be implemented, while cancel does nothing unless overridden.
 */
package com.dorrivex.NoreKingdom.Interface;

public abstract class IDailog {

    public void cancel(){

    }

    public abstract void confirm();

}
