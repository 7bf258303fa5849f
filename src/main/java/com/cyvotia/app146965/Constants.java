/*
 * An empty final class that declares no constants or other members.
 */
package com.cyvotia.app146965;

public final class Constants {
}
