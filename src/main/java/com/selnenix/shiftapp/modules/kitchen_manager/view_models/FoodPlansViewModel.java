package com.selnenix.shiftapp.modules.kitchen_manager.view_models;

import androidx.lifecycle.ViewModel;

import com.selnenix.shiftapp.model.kitchen_manager.Section;

import java.util.List;

/**
 * Keeps the loaded sections of the food plans screen across configuration changes.
 */
public class FoodPlansViewModel extends ViewModel {
    private List<Section> sections;

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }
}
