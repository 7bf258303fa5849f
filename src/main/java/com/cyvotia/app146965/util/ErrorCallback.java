/*
 * Empty interface; ErrorDialogListener holds a field of this type.
 */
package com.cyvotia.app146965.util;

public interface ErrorCallback {

}
