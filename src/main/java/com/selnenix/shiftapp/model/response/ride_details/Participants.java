/*
 * Models one participant on a ride: arrival times, contacts, parents, station placement,
 * coordinates, an address and several status flags. It implements iParticipantListItem, including
 * getItemType, and Comparable, which orders participants by arrival time and places missing times
 * last. The participant type is stored as an int and converted to Common.RideParticipantType on
 * read, while the constructor taking that type stores its key. Serializable requires DateTime,
 * Contacts and Parents to be serializable too.
 */
package com.selnenix.shiftapp.model.response.ride_details;

import hirondelle.date4j.DateTime;

import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.entities.iParticipantListItem;

import java.io.Serializable;
import java.util.List;

public class Participants implements Comparable<Participants>, Serializable, iParticipantListItem
{
    private boolean active;

    private DateTime arrivalTime;

    private List<Contacts> contacts;

    private int itemId;

    private int type;

    private String name;

    private double lat;

    private double lng;

    private int stationNumber;

    private String address;

    private List<Parents> parents;

    private int stationId;

    private boolean notComing;

    private int destinationId;

    private DateTime actualArriveDateTime;

    private String targetName;

    /**
     * A boxed Boolean, so picked can be null as well as true or false.
     */
    private Boolean picked;

    private String trackedTime;

    private int itemType;

    private boolean planned;

    public DateTime getActualArriveDateTime() {
        return actualArriveDateTime;
    }

    public String getAddress() {
        return address;
    }

    public DateTime getArrivalTime() {
        return arrivalTime;
    }

    public List<Contacts> getContacts() {
        return contacts;
    }

    public int getItemId() {
        return itemId;
    }

    // An unset item type (0) is reported as 1
    @Override
    public int getItemType() {
        return itemType == 0 ? 1 : itemType;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public boolean getNotComing() {
        return notComing;
    }

    public List<Parents> getParents() {
        return parents;
    }

    /**
     * Converts the stored int through getByValue on each call, while getType returns the same int
     * unconverted.
     */
    public Common.RideParticipantType getParticipantType() {
        return Common.RideParticipantType.getByValue(type);
    }

    public Boolean getPicked() {
        return picked;
    }

    public int getStationId() {
        return stationId;
    }

    public int getStationNumber() {
        return stationNumber;
    }

    public String getTargetName() {
        return targetName;
    }

    public int getType() {
        return type;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Clears the address and resets both coordinates to 0, and leaves the name, station and
     * contacts as they are.
     */
    public void removeAddress() {
        this.address = null;
        this.lng = 0;
        this.lat = 0;
    }

    public void setContacts(List<Contacts> contacts) {
        this.contacts = contacts;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicked(Boolean picked) {
        this.picked = picked;
    }

    public void setStationNumber(int stationNumber) {
        this.stationNumber = stationNumber;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Participants() { }

    /**
     * Stores type.getKey() so that getParticipantType can map it back; type must not be null,
     * because getKey is called on it.
     */
    public Participants(Common.RideParticipantType type, String name) {
        this.type = type.getKey();
        this.name = name;
    }

    @Override
    public int compareTo(Participants participantSection) {
        // A participant with no arrival time sorts after one that has it. The method returns -1
        // when only the other time is null, 1 when only this time is null, and 0 when both are
        // null.
        if (participantSection.getArrivalTime()== null)
            return getArrivalTime() == null ? 0 : -1;
        if (getArrivalTime()==null)
            return 1;

        // When both arrival times are present, the order follows the compareTo of
        // DateTime.
        return getArrivalTime().compareTo(participantSection.getArrivalTime());
    }

    /**
     * Builds a participant from only a name and a contact list. type stays 0, and itemType stays
     * 0, which getItemType reports as 1.
     */
    public Participants(String name, List<Contacts> contacts) {
        this.name = name;
        this.contacts = contacts;
    }
}
