/*
 * Serializable root type that the S2c model classes here extend.
 */
package com.renteren.mosapp.model.s2c;

import java.io.Serializable;

public class S2cBase implements Serializable {
	private static final long serialVersionUID = 1L;
}
