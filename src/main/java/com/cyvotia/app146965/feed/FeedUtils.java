/*
 * Declares an empty final class with no fields or methods.
 */
package com.cyvotia.app146965.feed;

public final class FeedUtils {}
