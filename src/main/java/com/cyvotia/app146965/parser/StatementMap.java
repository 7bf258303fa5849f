/*
 * Wraps one untyped map, which is set and read through its accessors.
 */
package com.cyvotia.app146965.parser;

import java.util.Map;

public final class StatementMap
{
    private Map map;

    public final Map getMap()
    {
        return map;
    }

    public final void setMap(Map map)
    {
        this.map = map;
    }
}
