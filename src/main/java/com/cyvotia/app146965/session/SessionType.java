/*
 * The two session kinds; SessionSender sends DOWNLOAD sessions to a separate URL.
 */
package com.cyvotia.app146965.session;

public enum SessionType {
    DOWNLOAD, OPEN
}
