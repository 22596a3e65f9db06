/*
 * Holds one meal order entry for a section and branch on a date: meal and order types, a soldier
 * count and counts for five dietary needs. The section, date, types, branch and soldier count are
 * fixed at construction. The five dietary counts can be changed through setters, and the id can
 * only be set through the first constructor.
 */
package com.selnenix.shiftapp.model.kitchen_manager;

public class Schedule {

    /**
     * Must be non-final because Java requires every constructor to assign a final field, and the
     * second constructor does not assign it, leaving 0.
     */
    private int id;
    private final int sectionId;
    /**
     * The date is kept as the string the caller passes; nothing parses or checks its format.
     */
    private final String date;
    private final int mealOrderType;
    private final int mealType;
    private final int branchId;
    private final String branchName;
    /**
     * This is final, so unlike the dietary counts, the soldier count cannot change after
     * construction.
     */
    private final int soldiersAmount;
    private int vegetarian;
    private int vegan;
    private int glatKosher;
    private int celiac;
    private int lactoseIntolerant;

    /**
     * Takes a known id; the argument order must match the field order shown, since most parameters
     * are ints and a swapped pair would still compile.
     */
    public Schedule(int id, int sectionId, String date, int mealOrderType, int mealType, int branchId, String branchName, int soldiersAmount, int vegetarian, int vegan, int glatKosher, int celiac, int lactoseIntolerant) {
        this.id = id;
        this.sectionId = sectionId;
        this.date = date;
        this.mealOrderType = mealOrderType;
        this.mealType = mealType;
        this.branchId = branchId;
        this.branchName = branchName;
        this.soldiersAmount = soldiersAmount;
        this.vegetarian = vegetarian;
        this.vegan = vegan;
        this.glatKosher = glatKosher;
        this.celiac = celiac;
        this.lactoseIntolerant = lactoseIntolerant;
    }

    /**
     * Same as the full constructor but without an id, so getId returns 0 for entries built this
     * way.
     */
    public Schedule(int sectionId, String date, int mealOrderType, int mealType, int branchId, String branchName, int soldiersAmount, int vegetarian, int vegan, int glatKosher, int celiac, int lactoseIntolerant) {
        this.sectionId = sectionId;
        this.date = date;
        this.mealOrderType = mealOrderType;
        this.mealType = mealType;
        this.branchId = branchId;
        this.branchName = branchName;
        this.soldiersAmount = soldiersAmount;
        this.vegetarian = vegetarian;
        this.vegan = vegan;
        this.glatKosher = glatKosher;
        this.celiac = celiac;
        this.lactoseIntolerant = lactoseIntolerant;
    }

    public int getBranchId() {
        return branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public int getCeliac() {
        return celiac;
    }

    public String getDate() {
        return date;
    }

    public int getGlatKosher() {
        return glatKosher;
    }

    public int getId() {
        return id;
    }

    /**
     * The getter is named for intolerance, while the field and setter use lactoseIntolerant; all
     * three refer to the same count.
     */
    public int getLactoseIntolerance() {
        return lactoseIntolerant;
    }

    public int getMealOrderType() {
        return mealOrderType;
    }

    public int getMealType() {
        return mealType;
    }

    public int getSectionId() {
        return sectionId;
    }

    /**
     * Returns soldiersAmount, even though the getter name is singular.
     */
    public int getSoldierAmount() {
        return soldiersAmount;
    }

    public int getVegan() {
        return vegan;
    }

    public int getVegetarian() {
        return vegetarian;
    }

    /**
     * The dietary setters accept any int; nothing checks them against soldiersAmount or rejects
     * negatives.
     */
    public void setCeliac(int celiac) {
        this.celiac = celiac;
    }

    public void setGlatKosher(int glatKosher) {
        this.glatKosher = glatKosher;
    }

    public void setLactoseIntolerant(int lactoseIntolerant) {
        this.lactoseIntolerant = lactoseIntolerant;
    }

    public void setVegan(int vegan) {
        this.vegan = vegan;
    }

    public void setVegetarian(int vegetarian) {
        this.vegetarian = vegetarian;
    }
}
