/*
 * Final class with no members, state or behavior.
 */
package com.jalrazo.bbb.bb.common;

public final class EmptyHolder {
}
