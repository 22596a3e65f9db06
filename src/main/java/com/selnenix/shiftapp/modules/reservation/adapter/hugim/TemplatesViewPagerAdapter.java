/*
 * Pages through reservation forms that all share one view model. Page 0 is always a blank
 * new-reservation form, and each later page is a form filled from one template. The adapter
 * records which page is primary so callers can reach the current fragment. Item ids are offset by
 * baseId and every page reports POSITION_NONE. So after setTemplates and notifyChangeInPosition, a
 * notifyDataSetChanged makes the pager drop its fragments and build new ones under fresh ids
 * instead of reusing cached pages.
 */
package com.selnenix.shiftapp.modules.reservation.adapter.hugim;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selnenix.shiftapp.model.response.reservation.hugim.Template;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.CreateHugimReservationFragment;
import com.selnenix.shiftapp.modules.reservation.view.model.hugim.HugimReservationViewModel;

import java.util.ArrayList;
import java.util.List;

public class TemplatesViewPagerAdapter extends FragmentPagerAdapter {
    private List<Template> templates;
    private int currentPosition;
    private Fragment currentFragment;

    private long baseId;

    private HugimReservationViewModel hugimReservationViewModel;

    public TemplatesViewPagerAdapter(FragmentManager fm, HugimReservationViewModel hugimReservationViewModel) {
        super(fm);
        baseId = 0;
        templates = new ArrayList<>();
        this.hugimReservationViewModel = hugimReservationViewModel;
    }

    @Override
    public int getCount() {
        // Both branches return the list size plus one; with 3 templates there are 4 pages.
        if (templates.size() != 0)
            return 1 + templates.size();
        else
            return 1;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (templates.size() == 0)
            return CreateHugimReservationFragment.getInstanceNewReservation(hugimReservationViewModel);
        else {
            // With 3 templates, position 2 maps to templates.get(1), because page 0 is the blank
            // form.
            if (position == 0)
                return CreateHugimReservationFragment.getInstanceNewReservation(hugimReservationViewModel);
            else
                return CreateHugimReservationFragment.getInstanceTemplate(hugimReservationViewModel, templates.get(position - 1));
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (getCurrentFragment() != object) {
            currentFragment = ((Fragment) object);
        }
        currentPosition = position;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public long getItemId(int position) {
        return baseId + position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public void notifyChangeInPosition(int n) {
        // Example: with baseId 0, 3 templates and n of 1, baseId becomes 5. The ids then run from
        // 5 to 8 and do not collide with the old 0 to 3, as long as n is not negative.
        baseId += getCount() + n;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public List<Template> getTemplates() {
        return templates;
    }

    public void setTemplates(List<Template> templates) {
        this.templates = templates;
    }
}
