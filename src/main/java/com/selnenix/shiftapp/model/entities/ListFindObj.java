package com.selnenix.shiftapp.model.entities;

import java.io.Serializable;
import java.util.List;

import selection.SelectableItem;

/** The POJO to save a list of selectable items */
public class ListFindObj implements Serializable {

  private final List<SelectableItem> listItems;

  /**
   * Keeps the caller's list without copying, so later changes to it show through here.
   */
  public ListFindObj(List<SelectableItem> listItems) {
    this.listItems = listItems;
  }

  public List<SelectableItem> getListItems() {
    return listItems;
  }
}
