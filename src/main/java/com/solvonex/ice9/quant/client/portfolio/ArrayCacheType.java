/*
 * Tags cached arrays by element type and shape, vector or matrix, plus strings and NULL.
 */
package com.solvonex.ice9.quant.client.portfolio;

public enum ArrayCacheType {
	
	NULL,
	DOUBLE_VECTOR,
	DOUBLE_MATRIX,
	INT_VECTOR,
	INT_MATRIX,
	LONG_VECTOR,
	LONG_MATRIX,
	FLOAT_VECTOR,
	FLOAT_MATRIX,
	STRING,
	STRING_VECTOR

}
