/*
 * Common Serializable supertype that every request and user model here extends.
 */
package com.renteren.mosapp.model.c2s;

import java.io.Serializable;

public class C2sBase implements Serializable {
    private static final long serialVersionUID = 1L;

}
