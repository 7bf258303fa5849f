/*
 * Supplies one string, which DataLoader.load reads as the download URL.
 */
package com.cyvotia.app146965.loader;

public interface TextSource {
    String getText();
}
