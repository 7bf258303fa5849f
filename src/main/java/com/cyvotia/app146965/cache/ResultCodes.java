/*
 * Static helpers over integer load status codes: two bit tests sort a code into success or
 * failure, describe gives a name plus hex form for logs, and getMessage gives the failure codes a
 * text for the user.
 */
package com.cyvotia.app146965.cache;

import android.content.Context;

/**
 * Names and user messages for the load status codes. A code whose bits under 0x11000000 are
 * 0x01000000 is a success, 0x10000000 a failure.
 */
public final class ResultCodes
{
	public static boolean isSuccess(int code)
	{
		// For example 0x01000011 & 0x11000000 is 0x01000000, a success. A code with both bits set,
		// such as 0x11000000, is neither a success nor a failure.
		return (code & 0x11000000) == 0x01000000;
	}

	public static boolean isFailure(int code)
	{
		return (code & 0x11000000) == 0x10000000;
	}

	public static String describe(int code)
	{
		String name;
		switch (code)
		{
		case 0x01000000: name = "OK"; break;
		case 0x01000001: name = "LOADED"; break;
		case 0x01000010: name = "IN_MEMORY"; break;
		case 0x01000011: name = "FROM_DISK"; break;
		case 0x01111111: name = "INITIAL"; break;
		// 0x100 has neither class bit, so isSuccess and isFailure are both false for it.
		case 0x100: name = "EXPIRED"; break;
		case 0x10000000: name = "FAILED"; break;
		case 0x10000001: name = "NOT_FOUND"; break;
		case 0x10000010: name = "OUT_OF_MEMORY"; break;
		case 0x10000011: name = "IO_ERROR"; break;
		case 0x10000100: name = "EXCEPTION"; break;
		case 0x10000101: name = "NO_LOADER"; break;
		case 0x10000111: name = "PARSE_ERROR"; break;
		case 0x10001000: name = "TIMEOUT"; break;
		case 0x10001001: name = "BAD_URL"; break;
		case 0x10001010: name = "TOO_LARGE"; break;
		case 0x10001011: name = "STORAGE_ERROR"; break;
		case 0x10001110: name = "OFFLINE"; break;
		// Unlisted codes fall back to their class; e.g. 0x01000100 gives "SUCCESS (0x1000100)".
		default: name = isSuccess(code) ? "SUCCESS" : isFailure(code) ? "FAILURE" : "UNKNOWN";
		}
		// toHexString drops leading zeros, so 0x01000000 prints as 0x1000000.
		return name + " (0x" + Integer.toHexString(code) + ")";
	}

	public static String getMessage(Context context, int code)
	{
		switch (code)
		{
		case 0x10000001: return "Nothing was found at this address.";
		case 0x10000010: return "There was not enough memory to load this.";
		case 0x10000011: return "The server could not be reached.";
		case 0x10000111: return "The feed could not be read.";
		case 0x10001000: return "The server took too long to answer.";
		case 0x10001001: return "The address is not valid.";
		case 0x10001010: return "The feed is too large.";
		case 0x10001011: return "The feed could not be stored.";
		case 0x10001110: return "No Internet Connection";
		// EXPIRED (0x100) is not a success, so it gets the generic failure text, as do FAILED,
		// EXCEPTION and NO_LOADER.
		default: return isSuccess(code) ? "Loaded." : "Aw Snap! Something went wrong.";
		}
	}
}
