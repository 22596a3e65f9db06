/*
 * Keeps track of which ride updates (audit log entries) and ride comments the user has already
 * seen, stored through SPManager as maps from a ride or session id to a list of seen records.
 * Reads go through getSeenUpdates and getSeenComments, which fall back to an empty map, and the
 * Value getters return a copy of one id's list. Writes replace the whole list for an id and save
 * the whole map back. The counting methods match incoming change and comment ids against those
 * lists to get unseen totals, calculateUpdates sorts route audits into running and earlier groups
 * against the selected date, and the clearEnded methods drop records whose period end has passed.
 */
package com.selnenix.shiftapp.utils;

import android.content.Context;

import hirondelle.date4j.DateTime;

import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.entities.SeenComment;
import com.selnenix.shiftapp.model.entities.SeenUpdates;
import com.selnenix.shiftapp.model.response.ride_details.RouteAudit;
import com.selnenix.shiftapp.modules.ride.details.model.FilteredUpdates;
import com.selnenix.shiftapp.modules.ride.details.model.RouteUpdates;
import com.selnenix.shiftapp.modules.rides.model.RideComment;
import com.selnenix.shiftapp.modules.rides.model.RideUpdates;
import com.selnenix.shiftapp.notify.impl.SelectedDateEventService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class UpdatesManager {
    private static UpdatesManager updatesManager;

    private UpdatesManager(){}

    /**
     * Used by updatesCount to test one change id against one seen record's audit log id.
     */
    public static boolean matchesRideAuditLogId(Integer companyId, SeenUpdates seenUpd){
         return companyId == seenUpd.getRideAuditLogId();
     }

    public static UpdatesManager getInstance() {
        if (updatesManager == null){
            updatesManager = new UpdatesManager();
        }
        return updatesManager;
    }
    /**
     * Returns the saved map, or a new empty one when nothing is stored, so callers can use
     * containsKey and put without null checks; changes to it persist only once the map is saved
     * back.
     */
    private HashMap<Long, List<SeenComment>> getSeenComments(Context context){

        HashMap<Long, List<SeenComment>> seenCommentsMap = SPManager.getInstance(context).getSeenComments();
        if(seenCommentsMap != null){
            return seenCommentsMap;
        }else{
            HashMap<Long, List<SeenComment>> defaultComments = new HashMap<>();
            return defaultComments;
        }
    }

    /**
     * A comment counts as unseen when the list saved for rideId holds no SeenComment equal to one
     * built from its id, so matching rests on SeenComment equality. Example: 3 comments with 1
     * already seen, plus 2 unseen updates, gives 2 + 2 = 4.
     */
    public int changesCountIncludeComments(RideUpdates rideUpdates, List<RideComment> rideComments, Context context, long rideId){
        if (rideComments == null || rideComments.size() == 0) {
            return updatesCount(context, rideUpdates);
        }
        int counterOfUnseenComments = 0;
        List<SeenComment> seenComments = getSeenCommentsValue(context, rideId);
        for(RideComment rideComment : rideComments) {
            if (!seenComments.contains(new SeenComment(rideComment.getCommentId()))){
                counterOfUnseenComments++;
            }
        }
        return counterOfUnseenComments + updatesCount(context, rideUpdates);
    }

    private HashMap<Long, List<SeenUpdates>> getSeenUpdates(Context context){

        HashMap<Long, List<SeenUpdates>> updatesMap = SPManager.getInstance(context).getSeenUpdates();
        if(updatesMap != null){
            return updatesMap;
        }else{
            return new HashMap<>();
        }
    }

    public List<SeenComment> getSeenCommentsValue(Context context, long sessionId){
        // Reads the stored map twice and wraps the list in a new ArrayList, so adding or removing
        // elements does not change the saved list until updateValueCommentsSeen stores it.
        return getSeenComments(context).containsKey(sessionId) ? new ArrayList<>(getSeenComments(context).get(sessionId)) : new ArrayList<>();
    }

    public List<SeenUpdates> getSeenUpdatesValue(Context context, long sessionId){
        return getSeenUpdates(context).containsKey(sessionId) ? new ArrayList<>(getSeenUpdates(context).get(sessionId)) : new ArrayList<>();
    }

    /**
     * Returns true at once when both the create date and the period start are before now.
     * Otherwise both dates are rebuilt as their own text followed by the hour and minute taken
     * from today, and the result is true only if the start of the current day is before both
     * rebuilt values.
     */
    public boolean isCaseChangeOccurredAtLeastOnce(RouteAudit routeAudit, DateTime today){
        if (routeAudit.getCreateDate().lt(DateTime.now(TimeZone.getDefault())) && routeAudit.getPeriodStart().lt(DateTime.now(TimeZone.getDefault()))){
            return true;
        }
        DateTime tripSequenceDt = DateTime.today(TimeZone.getDefault());
        String dateA = String.format("%s %s", routeAudit.getCreateDate().toString(), DateTimeUtils.convertDateTimeToFormat(today, Common.DateFormatKinds.ServerOnlyHourAndMinDateTime));
        DateTime CreateDt = new DateTime(dateA);
        String dateB = String.format("%s %s", routeAudit.getPeriodStart().toString(), DateTimeUtils.convertDateTimeToFormat(today, Common.DateFormatKinds.ServerOnlyHourAndMinDateTime));
        DateTime PeriodDt = new DateTime(dateB);
        return tripSequenceDt.lt(CreateDt) && tripSequenceDt.lt(PeriodDt);
    }

    /**
     * Each audit goes through these cases in order: a period start before the selected date goes
     * to earlier; a create date after it goes to running; one that is not fixed goes to running; a
     * fixed one already seen goes to earlier if isCaseChangeOccurredAtLeastOnce holds, else to
     * running. A fixed audit that has not been seen lands in neither list.
     */
    public FilteredUpdates calculateUpdates(List<RouteAudit> routeAudits, Context context, long rideSessionId, DateTime today){
        List<SeenUpdates> seenUpdates = getSeenUpdatesValue(context, rideSessionId);
        ArrayList<RouteUpdates> runningUpdates = new ArrayList<>();
        ArrayList<RouteUpdates> earlierUpdates = new ArrayList<>();
        // Turns the globally selected date into ShortDateAudit text and parses it back, so it can
        // be compared with the audit dates.
        DateTime selectedDate = new DateTime(DateTimeUtils.convertDateToFormat(SelectedDateEventService.getInstance().SelectedDate, Common.DateFormatKinds.ShortDateAudit));
        for(RouteAudit routeAudit : routeAudits){
            if(routeAudit.getPeriodStart().lt(selectedDate)){
                earlierUpdates.add(new RouteUpdates(routeAudit, true));
            }else if(routeAudit.getCreateDate().gt(selectedDate))
            runningUpdates.add(new RouteUpdates(routeAudit, false));

            else if (!(routeAudit.isFixed())){
                runningUpdates.add(new RouteUpdates(routeAudit, false));
            }else if(seenUpdates.contains(new SeenUpdates(routeAudit.getRideAuditLogId()))){
                if (isCaseChangeOccurredAtLeastOnce(routeAudit, today)){
                    earlierUpdates.add(new RouteUpdates(routeAudit, true));
                }else{
                    runningUpdates.add(new RouteUpdates(routeAudit, false));
                }
            }
        }
        return new FilteredUpdates(runningUpdates, earlierUpdates);
    }

    /**
     * Overwrites the whole stored list for rideId and saves the full map, so the caller must pass
     * the complete seen list, not just the new entries.
     */
    public void updateValueSeen(Context context, List<SeenUpdates> seenUpdates, long rideId){
        HashMap<Long, List<SeenUpdates>> map = getSeenUpdates(context);
        map.remove(rideId);
        map.put(rideId, seenUpdates);
        SPManager.getInstance(context).saveSeenUpdates(map);
    }
    public void updateValueCommentsSeen(Context context, List<SeenComment> seenComments, long rideId){
        HashMap<Long, List<SeenComment>> map = getSeenComments(context);
        map.remove(rideId);
        map.put(rideId, seenComments);
        SPManager.getInstance(context).saveSeenComments(map);
    }

        /**
         * Counts the change ids that match no seen record stored under rideUpdates.getRouteId().
         * With no saved map, or no list under that key, every change id counts as unseen, and null
         * change ids give 0. Example: ids 5, 7 and 9 with only 7 seen gives 2.
         */
        public int updatesCount(Context context, RideUpdates rideUpdates) {
        HashMap<Long, List<SeenUpdates>> map = SPManager.getInstance(context).getSeenUpdates();
        int counter = 0;
        if (map == null) {
            return rideUpdates != null && rideUpdates.getChangeIds() != null ? rideUpdates.getChangeIds().size() : counter;
        }
        List<SeenUpdates> updates = map.get(rideUpdates.getRouteId());

        if (updates == null) {
            return rideUpdates.getChangeIds() != null ? rideUpdates.getChangeIds().size() : counter;
        }
        if (rideUpdates.getChangeIds() != null) {

            counter = 0;
            for (Integer changeId : rideUpdates.getChangeIds()) {
                boolean found = false;
                Iterator<SeenUpdates> iterator = updates.iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        // Stops scanning at the first seen record that matches, so duplicate seen
                        // records do not change the count.
                        if (matchesRideAuditLogId(changeId, iterator.next())) {
                            found = true;
                            break;
                        }
                    }
                }

                if (!found) {
                    counter++;
                }
            }
        }
        return counter;
    }

    /**
     * Removes every seen record whose period end is before now, under every id, and then saves the
     * map. Ids whose lists become empty stay in the map, and an empty map returns without saving.
     */
    public void clearEndedUpdates(Context context){
        HashMap<Long, List<SeenUpdates>> map = getSeenUpdates(context);
        if (map.isEmpty()){
            return;
        }
        Set<Map.Entry<Long, List<SeenUpdates>>> entries = map.entrySet();
        DateTime today = DateTime.now(TimeZone.getDefault());
        for (Map.Entry<Long, List<SeenUpdates>> entry : entries){
            Iterator<SeenUpdates> iterator = entry.getValue().iterator();
            while (iterator.hasNext()){
                if (iterator.next().getDatePeriodEnd().lt(today))
                    iterator.remove();
            }
        }
        SPManager.getInstance(context).saveSeenUpdates(map);
    }

    /**
     * Works like clearEndedUpdates, but on the seen comments map.
     */
    public void clearEndedComments(Context context){
        HashMap<Long, List<SeenComment>> map = getSeenComments(context);
        if (map.isEmpty()){
            return;
        }
        Set<Map.Entry<Long, List<SeenComment>>> entries = map.entrySet();
        DateTime today = DateTime.now(TimeZone.getDefault());
        for (Map.Entry<Long, List<SeenComment>> entry : entries){
            Iterator<SeenComment> iterator = entry.getValue().iterator();
            while (iterator.hasNext()){
                if (iterator.next().getDatePeriodEnd().lt(today))
                    iterator.remove();
            }
        }
        SPManager.getInstance(context).saveSeenComments(map);
    }
}
