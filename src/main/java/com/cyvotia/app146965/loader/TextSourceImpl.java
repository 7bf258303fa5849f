/*
 * Holds one string fixed at construction and returns it unchanged from getText.
 */
package com.cyvotia.app146965.loader;

public final class TextSourceImpl implements TextSource {
    private String text;

    public TextSourceImpl(final String text) {
        this.text = text;
    }

    @Override
    public final String getText() {
        return text;
    }
}
