/*
 * Carries three integer ids for the search screen's title, hint and field title texts, plus a
 * search icon flag, in a Serializable holder.
 */
package com.selnenix.shiftapp.model.entities;

import java.io.Serializable;

/** POJO to save the string ids of the search screen top texts */
public class FindObjAttr implements Serializable {

  /**
   * All three ids are fixed at construction and have no setters.
   */
  private final int idStringTitle;
  private final int idStringHint;
  private final int idStringTitleEt;

  private boolean isSearchIconPresent = false;

  /**
   * The ids are stored as given; nothing checks them.
   */
  public FindObjAttr(int idStringTitle, int idStringHint, int idStringTitleEt) {
    this.idStringTitle = idStringTitle;
    this.idStringHint = idStringHint;
    this.idStringTitleEt = idStringTitleEt;
  }

  public int getIdStringHint() {
    return idStringHint;
  }

  public int getIdStringTitle() {
    return idStringTitle;
  }

  public int getIdStringTitleEt() {
    return idStringTitleEt;
  }

  public boolean isSearchIconPresent() {
    return isSearchIconPresent;
  }
}
