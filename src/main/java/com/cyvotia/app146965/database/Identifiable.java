package com.cyvotia.app146965.database;

/**
 * An object that has an unique identifier.
 */
public interface Identifiable {

    /**
     * Gets the identifier by which the object can be identified within the scope of its entire kind. 
     * 
     * @return  the identifier of the object.
     */
    Object getIdentifier();
}
