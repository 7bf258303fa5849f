/*
 * Names the ways a statement can be run: select, update or insert.
 */
package com.cyvotia.app146965.parser;

public enum ExecutionMode
{
    select, update, insert
}
