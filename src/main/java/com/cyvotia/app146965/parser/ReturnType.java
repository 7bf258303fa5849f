/*
 * Names how a dependency's expected value is parsed and compared.
 */
package com.cyvotia.app146965.parser;

public enum ReturnType
{
    string, integer, bool
}
