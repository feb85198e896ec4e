/*
 * Single-method callback taking an integer code plus any number of values.
 */
package com.daldalia.supermarket.base;

public interface CallbackInterface {

    public void callback(final int i, final Object... msgs);
}
