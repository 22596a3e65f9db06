/*
 * Wraps a list of strings in a Serializable holder; the list is stored by reference.
 */
package com.selnenix.shiftapp.model.entities;

import java.io.Serializable;
import java.util.List;

public class ListString implements Serializable {

  private final List<String> listItems;

  public ListString(List<String> listItems) {
    this.listItems = listItems;
  }

  public List<String> getListItems() {
    return listItems;
  }
}
