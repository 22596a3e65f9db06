/*
 * Holds a section's weekly meal setup: its name, week start date, soldier count, five dietary
 * counts, and lists of schedules and comments. Either constructor can leave the lists null.
 * getComments replaces a null list with a new empty one, while getSchedules returns whatever is
 * stored, null included.
 */
package com.selnenix.shiftapp.model.kitchen_manager;

import java.util.ArrayList;
import java.util.List;

public class Section {

    private int id;
    private String sectionName;
    private String weekStartDate;
    private int soldiersAmount;
    private int vegetarian;
    private int vegan;
    private int glatKosher;
    private int celiac;
    private int lactoseIntolerance;
    /**
     * No initializer, so this list is null after the no-argument constructor until setSchedules or
     * the full constructor provides one.
     */
    private List<Schedule> schedules;
    private List<Comment> comments;

    /**
     * Both lists are stored by reference, so the caller's later changes to them show through the
     * getters.
     */
    public Section(int id, String sectionName, String weekStartDate, int soldiersAmount, int vegetarian, int vegan, int glatKosher, int celiac, int lactoseIntolerance, List<Schedule> schedules, List<Comment> comments) {
        this.id = id;
        this.sectionName = sectionName;
        this.weekStartDate = weekStartDate;
        this.soldiersAmount = soldiersAmount;
        this.vegetarian = vegetarian;
        this.vegan = vegan;
        this.glatKosher = glatKosher;
        this.celiac = celiac;
        this.lactoseIntolerance = lactoseIntolerance;
        this.schedules = schedules;
        this.comments = comments;
    }

    /**
     * Leaves every field at its default: id and counts 0, strings and lists null.
     */
    public Section() {
    }

    public int getCeliac() {
        return celiac;
    }

    /**
     * Creates and stores an empty list the first time it finds null, so that call and every later
     * call return the same list, and items added to it are kept; a later setComments(null)
     * restarts this.
     */
    public List<Comment> getComments() {
        return (comments != null)? comments : (comments = new ArrayList<>());
    }

    public int getGlatKosher() {
        return glatKosher;
    }

    public int getId() {
        return id;
    }

    public int getLactoseIntolerance() {
        return lactoseIntolerance;
    }

    /**
     * Unlike getComments, this has no null fallback, so code that iterates the result must handle
     * null.
     */
    public List<Schedule> getSchedules() {
        return schedules;
    }

    public String getSectionName() {
        return sectionName;
    }

    /**
     * Has no matching setter, so the soldier count changes only through the full constructor,
     * while the dietary counts have setters.
     */
    public int getSoldiersAmount() {
        return soldiersAmount;
    }

    public int getVegan() {
        return vegan;
    }

    public int getVegetarian() {
        return vegetarian;
    }

    public String getWeekStartDate() {
        return weekStartDate;
    }

    public void setCeliac(int celiac) {
        this.celiac = celiac;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setGlatKosher(int glatKosher) {
        this.glatKosher = glatKosher;
    }

    public void setLactoseIntolerance(int lactoseIntolerance) {
        this.lactoseIntolerance = lactoseIntolerance;
    }

    public void setSchedules(List<Schedule> schedules) {
        this.schedules = schedules;
    }

    public void setVegan(int vegan) {
        this.vegan = vegan;
    }

    public void setVegetarian(int vegetarian) {
        this.vegetarian = vegetarian;
    }
}
