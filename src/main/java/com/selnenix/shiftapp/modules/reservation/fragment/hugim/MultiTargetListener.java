/*
 * Implements seven callback interfaces in one class, each forwarding to a static handler on
 * whatever object was supplied as target. Four callbacks ignore type and always cast the target to
 * one fixed class, while onChanged, onItemClick and provideViewHolder use type to pick both the
 * handler and the cast. An instance therefore works only for the callbacks whose expected target
 * class matches the object it was built with, and a mismatch shows up as a ClassCastException when
 * the callback fires.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.hugim;

import android.app.Dialog;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.adapter.ViewHolderProvider;
import com.selnenix.shiftapp.core.listeners.IFetchCoordinatesListener;
import com.selnenix.shiftapp.model.kitchen_manager.Schedule;
import com.selnenix.shiftapp.model.response.create_change.AssignedPassengers;
import com.selnenix.shiftapp.model.response.create_change.Driver;
import com.selnenix.shiftapp.model.response.ride_details.Contacts;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.model.response.ride_details.ShortPerson;
import com.selnenix.shiftapp.modules.login.model.MobilePerson;
import com.selnenix.shiftapp.modules.login.model.Role;
import com.selnenix.shiftapp.modules.ride.changes.fragments.AccompanyCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.AssignSupervisorCommanderFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.ScDriverCarCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.details.adapter.utils.ParticipantCallUtils;
import com.selnenix.shiftapp.modules.ride.details.adapter.viewholder.iOnArrowsClickListener;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.MapDetailsFragment;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.UpdatesFragment;
import com.selnenix.shiftapp.modules.rides.model.RideComment;
import com.selnenix.shiftapp.modules.section_commander.fragments.SectionFoodPlanFragmentSectionCmdr;
import com.selnenix.shiftapp.presenter.MapPresenter;
import com.selnenix.shiftapp.view.activities.SearchRideArmyResultActivity;
import com.selnenix.shiftapp.view.custom_view.ShiftPeriodPickerView;
import com.selnenix.shiftapp.view.custom_view.iSelectedDateOnCalendarListener;
import com.selnenix.shiftapp.view.fragments.SettingsFragment;

import java.util.Date;
import java.util.List;

import com.google.common.base.Predicate;

public final class MultiTargetListener implements ViewHolderProvider, Observer, OnItemClickListener, iOnArrowsClickListener, IFetchCoordinatesListener, iSelectedDateOnCalendarListener, Predicate {
   public final int type;
   /**
    * Declared as Object so it can hold a fragment, a presenter, a dialog, a view or an activity,
    * depending on the callback; each callback casts it back before use.
    */
   public final Object target;

   public MultiTargetListener(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   /**
    * Guava Predicate check that returns true when SettingsFragment.matchesRole reports that the
    * target MobilePerson matches the given Role.
    */
   @Override
   public final boolean apply(Object role) {
      return SettingsFragment.matchesRole((MobilePerson)this.target, (Role)role);
   }

   /**
    * The arrows callback casts the comment to RideComment and the target to UpdatesFragment,
    * whatever the type.
    */
   @Override
   public final void onCLick(Object comment, int position) {
      UpdatesFragment.scrollToComment((UpdatesFragment)this.target, (RideComment)comment, position);
   }

   /**
    * Types 1 and 3 select their own fragment and value casts. Every other type, including 0, 2 and
    * 4, is treated as a MapDetailsFragment receiving RideDetails.
    */
   @Override
   public final void onChanged(Object value) {
      switch (this.type) {
         case 1:
            AccompanyCreateChangeFragment.updateAccDescription((AccompanyCreateChangeFragment)this.target, (ShortPerson)value);
            break;
         case 3:
            ScDriverCarCreateChangeFragment.onDriverPicked((ScDriverCarCreateChangeFragment)this.target, (Driver)value);
            break;
         default:
            MapDetailsFragment.onRideDetailsChanged((MapDetailsFragment)this.target, (RideDetails)value);
      }

   }

   /**
    * Passes the raw coordinates list straight to MapPresenter.notifyCoordinates, regardless of
    * type.
    */
   @Override
   public final void onFetchCoordinatesFinished(List coordinates) {
      MapPresenter.notifyCoordinates((MapPresenter)this.target, coordinates);
   }

   /**
    * Types 2 and 4 have explicit cases, and type 4 passes a Dialog target to ParticipantCallUtils.
    * Any other value goes to SectionFoodPlanFragmentSectionCmdr with a Schedule item.
    */
   @Override
   public final void onItemClick(Object item, int position) {
      switch (this.type) {
         case 2:
            AssignSupervisorCommanderFragment.onAssignedPassengerSelected((AssignSupervisorCommanderFragment)this.target, (AssignedPassengers)item, position);
            break;
         case 4:
            ParticipantCallUtils.dismissDialogOnSelect((Dialog)this.target, (Contacts)item, position);
            break;
         default:
            SectionFoodPlanFragmentSectionCmdr.openEditItemActivity((SectionFoodPlanFragmentSectionCmdr)this.target, (Schedule)item, position);
      }

   }

   /**
    * Only type 0 builds holders for HugimReservationsFragment; every other type expects a
    * SearchRideArmyResultActivity target.
    */
   @Override
   public final RecyclerView.ViewHolder provideViewHolder(ViewGroup parent, int viewType) {
      switch (this.type) {
         case 0:
            return HugimReservationsFragment.createChildViewHolder((HugimReservationsFragment)this.target, parent, viewType);
         default:
            return SearchRideArmyResultActivity.createRideViewHolder((SearchRideArmyResultActivity)this.target, parent, viewType);
      }
   }

   /**
    * Calls ShiftPeriodPickerView.onStartDateSelected with the chosen date, regardless of type.
    */
   @Override
   public final void saveSelectedDate(Date date) {
      ShiftPeriodPickerView.onStartDateSelected((ShiftPeriodPickerView)this.target, date);
   }
}
