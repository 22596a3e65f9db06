package com.selnenix.shiftapp.model.kitchen_manager;

/**
 * Body of the plans-summary report request.
 */
public class Report {
}
