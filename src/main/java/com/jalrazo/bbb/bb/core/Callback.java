/*
 * One-shot answer carrying a value.
 */
package com.jalrazo.bbb.bb.core;

public interface Callback<T> {
    void onCallback(T value);
}
