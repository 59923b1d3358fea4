/*
 * Distinguishes two kinds of portfolio, PORTFOLIO and PRICE, without numeric codes.
 */
package com.solvonex.ice9.algo.client.type;

public enum PortfolioType {

	PORTFOLIO,
	PRICE;

}
