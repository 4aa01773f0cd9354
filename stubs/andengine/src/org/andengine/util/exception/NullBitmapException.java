// Stand-in for AndEngine's NullBitmapException: a texture source gave no bitmap when its texture was written.
package org.andengine.util.exception;

public class NullBitmapException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public NullBitmapException(final String pMessage) {
		super(pMessage);
	}
}
