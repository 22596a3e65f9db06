/*
 * Describes an accompany record: id, name, contact list, source and destination station ids, and a
 * tracked time kept as raw text. Getters return the stored values unchanged, and Serializable
 * requires Contacts to be serializable as well.
 */
package com.selnenix.shiftapp.model.response.ride_details;

import java.io.Serializable;
import java.util.List;

public class Accompany implements Serializable
{

    private List<Contacts> contacts;

    private int destinationStationId;

    private int id;

    private String name;

    private int sourceStationId;

    private String trackedTime;

    public List<Contacts> getContacts()
    {
        return contacts;
    }

    public int getDestinationStationId()
    {
        return destinationStationId;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public int getSourceStationId()
    {
        return sourceStationId;
    }

    public String getTrackedTime()
    {
        return trackedTime;
    }

}
