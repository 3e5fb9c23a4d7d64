/*
 * Enumerates two display modes that a caller can choose between: single and normal.
 */
package com.renteren.mosapp;

public enum ShowType{
    single,
    normal
}
