/*
 * Names the checks that a dependency result can be tested with.
 */
package com.cyvotia.app146965.parser;

public enum Condition
{
    equal, greaterthan, greaterthanequal, lessthanequal, lessthan, notequal, exists, column_exists
}
