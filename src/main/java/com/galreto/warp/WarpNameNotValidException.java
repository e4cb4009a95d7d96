/*
 * Signals a rejected warp name; the message is the name itself.
 */
package com.galreto.warp;

public class WarpNameNotValidException extends Exception {
	
	private static final long serialVersionUID = -4005836934444171734L;
	
	public WarpNameNotValidException(String warpName) {
		super(warpName);
	}
	
}
