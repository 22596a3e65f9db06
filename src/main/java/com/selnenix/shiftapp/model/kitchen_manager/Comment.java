package com.selnenix.shiftapp.model.kitchen_manager;

/**
 * A section's comment for one day; date is in the server date format.
 */
public class Comment {
    private int sectionId;
    private String date;
    private String comment;

    public Comment(int sectionId, String date, String comment) {
        this.sectionId = sectionId;
        this.date = date;
        this.comment = comment;
    }

    public String getDate() {
        return date;
    }

    public String getComment() {
        return comment;
    }
}
