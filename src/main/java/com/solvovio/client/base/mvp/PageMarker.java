/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package com.solvovio.client.base.mvp;

public interface PageMarker {
}
