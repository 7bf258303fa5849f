/*
 * Holds one session's start and end times, type and extra parameters as a string map for
 * InternalStoragePersistable; toMap copies the fields into params, and fromMap merges a map in and
 * parses the fields back out.
 */
package com.cyvotia.app146965.session;

import com.cyvotia.app146965.cache.store.InternalStoragePersistable;

import java.util.HashMap;
import java.util.Map;

public class Session extends InternalStoragePersistable {
    private long startTime = -1;
    private long endTime = -1;
    private boolean started = false;
    private SessionType type = SessionType.OPEN;
    /**
     * Shared by toMap, fromMap and subclasses; toMap returns this same map, so changes made by
     * callers land in the session.
     */
    protected final Map params = new HashMap();

    protected Session(String fileName) {
        super(fileName);
    }

    public Session(String className, SessionType type) {
        super(className, "session_");
        this.type = type;
    }

    public Session(SessionType type) {
        // Names the session after its type and the current time, for example OPEN at 1000 ms gives
        // "open1000".
        this(type.name().toLowerCase() +
             System.currentTimeMillis(), type);
    }

    /** @inheritDoc */
    @Override
    public final Map toMap() {
        params.put("startTimeMS", String.valueOf(startTime));
        params.put("endTimeMS", String.valueOf(endTime));
        params.put("sessionType", type.name());

        return params;
    }

    /** @inheritDoc */
    @Override
    public final void fromMap(Map params) {
        this.params.putAll(params);
        // A missing key leaves -1; a non-numeric value throws NumberFormatException out of
        // fromMap.
        startTime = params.get("startTimeMS") == null ?
                    -1 : Long.parseLong((String)params.get("startTimeMS"));
        endTime = params.get("endTimeMS") == null ?
                  -1 : Long.parseLong((String)params.get("endTimeMS"));

        String typeName = (String)params.get("sessionType");
        // Without a sessionType key the current type is kept; an unknown name falls back to OPEN.
        if(typeName != null) {
            try {
                type = SessionType.valueOf(typeName);
            } catch(Exception e) {
                e.printStackTrace();
                type = SessionType.OPEN;
            }
        }
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void start() {
        startTime = System.currentTimeMillis();
        endTime = -1;

        started = true;
    }

    public boolean isReady() {
        return true;
    }

    public final SessionType getType() {
        return type;
    }
}
