/*
 * Empty class with no fields or methods of its own.
 */
package com.dorrivex.NoreKingdom.BaseActivity;

public class BaseBean {

}
