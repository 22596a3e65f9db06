/*
 * Declares the app's backend HTTP API as a Retrofit interface in which each abstract method maps
 * one endpoint, verb and parameter binding to an RxJava 3 return type, and nests the Factory that
 * builds the working implementation. Callers get an instance from Factory.create(ctx), which joins
 * a base URL read from the active environment, an OkHttp client and a Gson converter into a
 * Retrofit proxy. Every request then runs through an interceptor that adds the stored language and
 * authorization values from SPManager. A 401 reply triggers the local authenticator, which asks
 * IdentityService to refresh the session and then either retries the request with the new token or
 * sends the user to login.
 */
package com.selnenix.shiftapp.model.services;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.kitchen_manager.KMBranch;
import com.selnenix.shiftapp.model.kitchen_manager.Report;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.model.request.ResetPushTokenRequest;
import com.selnenix.shiftapp.model.request.WriteLogRequest;
import com.selnenix.shiftapp.model.request.army.GetArmyReservationAvailableDatesRequest;
import com.selnenix.shiftapp.model.request.army.RequestSearchRideListArmy;
import com.selnenix.shiftapp.model.request.army.SearchArmyRideListResponse;
import com.selnenix.shiftapp.model.request.create_change.RequestCreateChange;
import com.selnenix.shiftapp.model.request.create_change.RequestValidateCar;
import com.selnenix.shiftapp.model.request.create_person.PersonAccompany;
import com.selnenix.shiftapp.model.request.create_person.PersonDriver;
import com.selnenix.shiftapp.model.request.hugim_reservation.EditHugimReservation;
import com.selnenix.shiftapp.model.request.hugim_reservation.NewTemplate;
import com.selnenix.shiftapp.model.request.hugim_reservation.SaveHugimReservation;
import com.selnenix.shiftapp.model.request.join_ride.JoinListRequest;
import com.selnenix.shiftapp.model.request.join_ride.JoinRideRequest;
import com.selnenix.shiftapp.model.request.reservation.GetReservationAvailableDatesRequest;
import com.selnenix.shiftapp.model.request.ride_details.ApprovalParams;
import com.selnenix.shiftapp.model.request.ride_details.CheckInRequest;
import com.selnenix.shiftapp.model.request.ride_details.RideTimeTracking;
import com.selnenix.shiftapp.model.request.ride_details.SaveAccEndTimeRequest;
import com.selnenix.shiftapp.model.response.GenericResponse;
import com.selnenix.shiftapp.model.response.SearchAddress;
import com.selnenix.shiftapp.model.response.WriteLogResponse;
import com.selnenix.shiftapp.model.response.create_change.AssignedPassengersResponse;
import com.selnenix.shiftapp.model.response.create_change.Driver;
import com.selnenix.shiftapp.model.response.create_change.ResponseCarPersons;
import com.selnenix.shiftapp.model.response.create_change.ResponseShortPersons;
import com.selnenix.shiftapp.model.response.create_change.RideSupervisorResponse;
import com.selnenix.shiftapp.model.response.find_person.FindMemberResponse;
import com.selnenix.shiftapp.model.response.find_person.FindPersonResponse;
import com.selnenix.shiftapp.model.response.find_person.ResponseCreateAcc;
import com.selnenix.shiftapp.model.response.join_ride.JoinRideResponse;
import com.selnenix.shiftapp.model.response.reservation.BranchId;
import com.selnenix.shiftapp.model.response.reservation.BranchesResponse;
import com.selnenix.shiftapp.model.response.reservation.CreateReservation;
import com.selnenix.shiftapp.model.response.reservation.ReservationInformation;
import com.selnenix.shiftapp.model.response.reservation.ReservationListResponse;
import com.selnenix.shiftapp.model.response.reservation.ReservationUserInformation;
import com.selnenix.shiftapp.model.response.reservation.Shift;
import com.selnenix.shiftapp.model.response.reservation.TimeOverlappingResponse;
import com.selnenix.shiftapp.model.response.reservation.ValidateTimeRequest;
import com.selnenix.shiftapp.model.response.reservation.army.ReservationArmyListResponse;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimActivities;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimActivityCenter;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimAddressInitialData;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimAvailableDate;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimMunicipalityInitialData;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimStations;
import com.selnenix.shiftapp.model.response.reservation.hugim.ShiftId;
import com.selnenix.shiftapp.model.response.reservation.hugim.StationId;
import com.selnenix.shiftapp.model.response.reservation.hugim.Template;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.model.response.ride_details.RouteAudit;
import com.selnenix.shiftapp.model.response.ride_info.Department;
import com.selnenix.shiftapp.modules.change.create.model.CreateChangeResponse;
import com.selnenix.shiftapp.modules.connection.EnvironmentsHelper;
import com.selnenix.shiftapp.modules.display_settings.model.FilterData;
import com.selnenix.shiftapp.modules.display_settings.model.FilterDataValue;
import com.selnenix.shiftapp.modules.login.activity.LoginActivity;
import com.selnenix.shiftapp.modules.login.model.AccompanyPolicy;
import com.selnenix.shiftapp.modules.login.model.ChildCustomer;
import com.selnenix.shiftapp.modules.login.model.Customer;
import com.selnenix.shiftapp.modules.login.model.PassengerPolicy;
import com.selnenix.shiftapp.modules.login.model.RegisterMobileRequest;
import com.selnenix.shiftapp.modules.login.model.SupervisorPolicy;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.modules.monitoring.model.BatteryLevelRequest;
import com.selnenix.shiftapp.modules.monitoring.model.BatteryLevelResponse;
import com.selnenix.shiftapp.modules.monitoring.model.CoordinateSourceType;
import com.selnenix.shiftapp.modules.monitoring.model.GpsStateRequest;
import com.selnenix.shiftapp.modules.monitoring.model.GpsStateResponse;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoredPaths;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoringCoordinate;
import com.selnenix.shiftapp.modules.monitoring.model.MonitoringTaskResponse;
import com.selnenix.shiftapp.modules.monitoring.model.StopMonitoringRequest;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationDates;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationInitialData;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationTime;
import com.selnenix.shiftapp.modules.reservation.model.army.ReservationArmy;
import com.selnenix.shiftapp.modules.reservation.model.business.BusinessReservationInitialData;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.modules.rides.model.RideActivities;
import com.selnenix.shiftapp.modules.rides.model.RideCheckInState;
import com.selnenix.shiftapp.modules.rides.model.RideComment;
import com.selnenix.shiftapp.modules.rides.model.RideUpdates;
import com.selnenix.shiftapp.modules.rides.model.VehicleOccupancy;
import com.selnenix.shiftapp.utils.gson.CoordinateSourceTypeSerializer;
import com.selnenix.shiftapp.utils.gson.DateDeserializer;
import com.selnenix.shiftapp.utils.gson.DateTimeSerializer;
import com.selnenix.shiftapp.view.ShiftApplication;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import retrofit2.Response;
import retrofit2.Retrofit;

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.Route;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import retrofit2.converter.gson.GsonConverterFactory;
import hirondelle.date4j.DateTime;
import okhttp3.logging.HttpLoggingInterceptor;

public interface iShiftApiService {

    /**
     * Because the result is wrapped in Response, a non-2xx status arrives as a normal emission
     * rather than an error, so the caller has to check isSuccessful() itself.
     */
    @POST("/api/mobile/Manage/Register")
    Observable<Response<Void>> registerMobile(@Body RegisterMobileRequest request);

    /**
     * The phone number is sent under the query name contact and the identity number under
     * identity; a null argument drops that parameter from the URL, since Retrofit skips null query
     * values.
     */
    @GET("/api/Mobile/Persons/FindPerson")
    Observable<FindPersonResponse> findPerson(@Query("contact") String phoneNo, @Query("identity") String identityNo);

    /**
     * role is a primitive int, so it is always present in the URL, even when it is 0.
     */
    @GET("/api/Mobile/Persons/FindMember")
    Observable<FindMemberResponse> findMember(@Query("contact") String phoneNo, @Query("identity") String identityNo, @Query("role") int role);

    /**
     * Same endpoint as findMember, with an added customerId; being a primitive long, it is always
     * sent, so a call with 0 sends customerId=0 rather than leaving it out.
     */
    @GET("/api/Mobile/Persons/FindMember")
    Observable<FindMemberResponse> findMemberWithCustomerId(@Query("contact") String phoneNo, @Query("identity") String identityNo, @Query("role") int role, @Query("customerId") long customerId);

    /**
     * A list query repeats the name once per element, so [3, 7] becomes ?id=3&id=7; an empty list
     * adds no id parameter at all.
     */
    @GET("/api/Mobile/CustomersPolicies/Passenger")
    Observable<List<PassengerPolicy>> fetchPassengerCustomerPolicy(@Query("id") List<Integer> customerIds);

    /**
     * With Response<PassengerPolicy>, body() is null on a non-2xx status and the error payload
     * sits in errorBody().
     */
    @GET("/api/Mobile/Policies/Passenger")
    Observable<Response<PassengerPolicy>> fetchPassengerPolicies();

    @GET("/api/Mobile/CustomersPolicies/Supervisor")
    Observable<List<SupervisorPolicy>> fetchSupervisorCustomerPolicy(@Query("id") List<Integer> customerIds);

    @GET("/api/Mobile/Policies/Supervisor")
    Observable<Response<SupervisorPolicy>> fetchSupervisorPolicies();

    @GET("/api/Mobile/CustomersPolicies/Commander")
    Observable<List<SupervisorPolicy>> fetchCommanderCustomerPolicy(@Query("id") List<Integer> customerIds);

    @GET("/api/Mobile/Policies/Commander")
    Observable<Response<SupervisorPolicy>> fetchCommanderPolicies();

    @GET("/api/Mobile/Policies/Accompany")
    Observable<Response<AccompanyPolicy>> fetchAccompanyPolicies();

    @GET("/api/Mobile/User/Roles")
    Observable<Response<List<Customer>>> fetchRoles();

    /**
     * The customerType value fills the {customerType} segment and is percent-encoded, so a "/"
     * inside it cannot add a path level; the map is serialized as a JSON object by the Gson
     * instance from getJson.
     */
    @POST("/api/Mobile/Rides/{customerType}")
    Observable<Response<List<Ride>>> getRides(@Path("customerType") String customerType, @Body Map<String, Object> requestBody);

    /**
     * A plain body type means a non-2xx status makes the Observable fail with an HttpException
     * instead of emitting.
     */
    @POST("/api/Mobile/Accompany/Save")
    Observable<ResponseCreateAcc> createAccompany(@Body PersonAccompany create);

    @POST("/api/Mobile/Driver/CreateDriver")
    Observable<PersonDriver> createDriver(@Body PersonDriver create);

    /**
     * activeDate is passed through unchanged, so its format is whatever the caller builds.
     */
    @GET("/api/Mobile/Activities/GetTempComments")
    Observable<List<RideComment>> getTempComments(@Query("routeId") long routeId,
                                              @Query("activeDate") String activeDate);

    @GET("/api/Mobile/Accompany/GetList")
    Observable<ResponseShortPersons> getAccList();

    @GET("/api/Mobile/Branch/GetList")
    Observable<List<Department>> getDepartmentList();

    @GET("/api/Mobile/Passengers/List")
    Observable<ResponseShortPersons> getPassListByCustomer();

    @GET("/api/Mobile/ShuttleCompany/GetList")
    Observable<ResponseShortPersons> getShuttleList();

    /**
     * shuttleCompanyId is always sent, including 0, because it is a primitive.
     */
    @GET("/api/Mobile/Cars/GetList")
    Observable<ResponseCarPersons> getCarList(@Query("shuttleCompanyId") long shuttleCompanyId);

    @GET("/api/Mobile/Driver/GetList")
    Observable<List<Driver>> getDriverList(@Query("shuttleCompanyId") long shuttleCompanyId);

    @POST("/api/Mobile/RidesSearch/GetRidesToJoin")
    Observable<List<JoinRideResponse>> getJoinRideList(@Body JoinListRequest req);

    @GET("/api/Mobile/Rides/Details")
    Observable<RideDetails> getRideDetail(@Query("rideId") long rideId);

    /**
     * The Route/Change methods below share RequestCreateChange as the body; each targets its own
     * path, and a failed status surfaces as an HttpException on the stream.
     */
    @PUT("/api/Mobile/Route/Change/CancelRide")
    Observable<CreateChangeResponse> changeCancelRideCreateChange(@Body RequestCreateChange body);

    @PUT("/api/Mobile/Route/Change/Time")
    Observable<CreateChangeResponse> changeTimeCreateChange(@Body RequestCreateChange body);

    @PUT("/api/Mobile/Route/Change/ShuttleSettings")
    Observable<CreateChangeResponse> changeShuttleCompany(@Body RequestCreateChange body);

    @PUT("/api/Mobile/Route/Change/RemoveShuttleCompany")
    Observable<CreateChangeResponse> removeShuttleCompany(@Body RequestCreateChange body);

    @PUT("/api/Mobile/Route/Change/SetSupervisor")
    Observable<CreateChangeResponse> setSupervisor(@Body RequestCreateChange body);

    @PUT("/api/Mobile/Route/Change/AddSupervisor")
    Observable<CreateChangeResponse> assignSupervisor(@Body RequestCreateChange body);

    @PUT("/api/Mobile/Route/Change/RemoveSupervisor")
    Observable<CreateChangeResponse> removeSupervisor(@Body RequestCreateChange body);

    @PUT("/api/Mobile/Route/Change/Accompany")
    Observable<CreateChangeResponse> changeAccompanyCreateChange(@Body RequestCreateChange body);

    @PUT("/api/mobile/Route/Change/Accompany/SetRequired")
    Observable<CreateChangeResponse> changeAccRequiredCreateChange(@Body RequestCreateChange body);

    @PUT("/api/Mobile/Route/Change/AccompanyReset")
    Observable<CreateChangeResponse> changeAccRemoveCreateChange(@Body RequestCreateChange body);

    /**
     * Unlike the Route/Change methods above, joinRide wraps its result in Response<Void>, so the
     * status code is read from the emitted value instead of arriving as an error.
     */
    @PUT("/api/Mobile/Route/Change/JoinRide")
    Observable<Response<Void>> joinRide(@Body JoinRideRequest req);

    @PUT("/api/Mobile/Route/Change/JoinRideByQr")
    Observable<Response<Void>> joinRideByQr(@Body JoinRideRequest req);

    @PUT("/api/Mobile/Route/Change/AddPassenger")
    Observable<CreateChangeResponse> changePassengerAddCreateChange(@Body RequestCreateChange body);

    @PUT("/api/Mobile/Route/Change/RemovePassenger")
    Observable<CreateChangeResponse> changePassengerRemoveCreateChange(@Body RequestCreateChange body);

    @POST("/api/Mobile/RouteChangeValidation/Car")
    Observable<Response<Void>> routeChangeValidation(@Body RequestValidateCar body);

    /**
     * The Completable finishes on a 2xx status and fails on any other; the reply body is ignored.
     */
    @POST("/api/Mobile/Manage/ResetPushToken")
    Completable resetPushToken(@Body ResetPushTokenRequest request);

    @POST("/api/Mobile/Manage/UserLanguage")
    Observable<Response<Void>> sendUserLanguage(@Query("language") String language);

    @GET("/api/Mobile/Reservation/Initial")
    Observable<BusinessReservationInitialData> initialBusinessReservation();

    @GET("/api/Mobile/Reservation/Army/Initial")
    Observable<ArmyReservationInitialData> getArmyReservationInitialData();

    /**
     * Without a leading slash this path resolves relative to the base URL's path, while the paths
     * starting with "/" replace that path and resolve from the host root.
     */
    @GET("api/Mobile/Reservation/Stations")
    Observable<HugimStations> getBusinessReservationStations();

    @GET("/api/Mobile/Geodata/Autocomplete")
    Observable<List<SearchAddress>> searchAddress(@Query("text") String addressText);

    /**
     * customerIds is a single string parameter, so any joining of several ids has to be done by
     * the caller before the call.
     */
    @GET("/api/Mobile/MasterCustomer/Branches")
    Observable<List<FilterDataValue>> getBranchesForMasterCustomer(@Query("customerIds") String customerIds);
    @GET("/api/Mobile/MasterCustomer/Tags")
    Observable<List<FilterDataValue>> getTagsForMasterCustomer(@Query("customerIds") String customerIds);

    @GET("/api/Mobile/Reservation/Municipality/Initial")
    Observable<HugimMunicipalityInitialData> getInitialDataAboutMunicipality();

    @GET("/api/Mobile/Reservation/Municipality/Stations")
    Observable<HugimStations> getHugimStations();

    /**
     * Each element of the returned list is parsed with the Date adapter registered in getJson, not
     * with Gson's default Date handling.
     */
    @POST("/api/Mobile/Reservation/GetAvailableDates")
    Observable<List<Date>> getAvailableDatesForShift(@Body GetReservationAvailableDatesRequest req);

    /**
     * All three values are required in the URL: direction and branchId are primitives and are
     * always written, while a null date would be left out.
     */
    @GET("/api/Mobile/Reservation/Army/Times")
    Observable<ArrayList<ArmyReservationTime>> getArmyReservationTimes(
            @Query("date") String date,
            @Query("direction") int direction,
            @Query("branchId") int branchId
    );

    @GET("/api/Mobile/Reservation/Army/List")
    Observable<ReservationArmyListResponse> getReservationListArmy();

    @POST("/api/Mobile/Reservation/Army/GetAvailableDates")
    Observable<ArmyReservationDates> getArmyReservationDates(@Body GetArmyReservationAvailableDatesRequest param);

    @GET("/api/Mobile/Reservation/Addresses")
    Observable<HugimAddressInitialData> getInitialDataAboutAddress();

    /**
     * Both Integer arguments bind to the same query name and Retrofit omits nulls, so (1, null, 5)
     * gives ?directions=1&branchId=5 and (1, 2, 5) gives ?directions=1&directions=2&branchId=5.
     */
    @GET("/api/Mobile/Reservation/Shifts")
    Observable<List<Shift>> getShifts(
            @Query("directions")
            Integer direction,
            @Query("directions")
            Integer secondDirection,
            @Query("branchId")
            int branchId
    );

    @GET("/api/Mobile/Monitoring/GetMonitoringTasks")
    Observable<MonitoringTaskResponse> getMonitoringTasks(@Query("deviceId") String deviceId);

    /**
     * Like /StopMonitoring and /WriteLog, this path has no /api prefix and resolves from the host
     * root of the active environment's URL.
     */
    @POST("/SaveCoordinates")
    Observable<Response<Void>> saveCoordinates(@Body MonitoringCoordinate body);

    @POST("/StopMonitoring")
    Observable<Response<Void>> stopMonitoring(@Body StopMonitoringRequest body);

    @GET("/api/Mobile/Locations/Addresses")
    Observable<ReservationUserInformation> getReservationUserAddresses();

    @POST("/api/Mobile/Reservation")
    Observable<Response<Void>> createReservation(@Body CreateReservation request);

    @POST("/api/Mobile/Reservation/Municipality")
    Observable<Response<Void>> saveHugimReservation(@Body SaveHugimReservation request);

    @POST("/api/Mobile/Reservation/ValidateTime")
    Observable<TimeOverlappingResponse> createReservationValidateTime(@Body ValidateTimeRequest request);

    @POST("/api/Mobile/Reservation/Municipality/ValidateTime")
    Observable<TimeOverlappingResponse> createMunicipalityReservationValidateTime(@Body ValidateTimeRequest request);

    @GET("/api/Mobile/Reservation/List")
    Observable<ReservationListResponse> getReservationList();

    @GET("/api/Mobile/Reservation/Municipality/List")
    Observable<ReservationListResponse> getMunicipalityReservationList();

    /**
     * The date goes in the query string while the id list is the JSON array body, so [12, 15] is
     * posted as [12,15].
     */
    @POST("/api/Mobile/Activities/Get")
    Observable<List<RideActivities>> getRideActivities(@Query("date") String date, @Body List<Integer> routeId);

    @POST("/api/Mobile/RoutesAudit/GetChanges")
    Observable<List<RideUpdates>> getRideChanges(@Query("date") String date, @Body List<Integer> routeId);

    /**
     * The template id is sent as a query parameter of the DELETE; no body is attached.
     */
    @DELETE("/api/Mobile/ReservationTemplates")
    Observable<Response<Void>> removeTemplate(@Query("templateId") int templateId);

    @POST("/api/Mobile/ReservationTemplates")
    Observable<Response<Void>> saveTemplate(@Body NewTemplate template);

    @POST("/api/Mobile/Reservation/Army")
    Observable<Response<Void>> createReservationArmy(@Body ReservationArmy reservation);

    @PUT("/api/Mobile/Reservation/Army")
    Observable<Response<Void>> editReservationArmy(@Body ReservationArmy reservation);

    /**
     * The id is a String here, so the caller's exact text is sent and null drops the parameter.
     */
    @GET("/api/Mobile/Reservation/Army")
    Observable<ReservationArmy> getReservationArmy(@Query("id") String id);

    /**
     * Same pattern as getRideActivities: date in the query, ids as a JSON array body, with the
     * elements here typed as Long.
     */
    @POST("/api/Mobile/RoutesAudit/Get")
    Observable<List<RouteAudit>> getRoutesAudit(@Query("date") String date, @Body ArrayList<Long> routeIds);

    @GET("/api/Mobile/RideMonitoringPath/Get")
    Observable<List<MonitoredPaths>> getMonitoredPath(@Query("rideId") long rideId);

    @POST("/api/Mobile/VehicleOccupancy/Get")
    Observable<List<VehicleOccupancy>> getVehicleOccupancy(@Body List<Integer> rideIds);

    /**
     * The array parameter repeats p once per element, so rideId 9 with {0, 50} gives
     * ?rideId=9&p=0&p=50; this path also lacks the /Mobile segment used elsewhere.
     */
    @GET("/api/Coordinates/Get")
    Observable<List<MonitoredPaths>> getCoordinates(@Query("rideId") long rideId, @Query("p") int[] points);

    @GET("/api/Mobile/User/ChildPassengers")
    Observable<Response<List<ChildCustomer>>> fetchChildPassengers();

    /**
     * The Java parameter is called routeId but is sent under the query name rideId.
     */
    @GET("/api/Mobile/Passengers/AssignedOnRide")
    Observable<AssignedPassengersResponse> getAssignedPassengers(@Query("rideId") int routeId);

    /**
     * Here routeId and activeDate are sent under their own names; activeDate is passed through as
     * the caller formats it.
     */
    @GET("/api/Mobile/Route/RideSupervisors")
    Observable<RideSupervisorResponse> getRideSupervisors(@Query("routeId") int routeId, @Query("activeDate") String activeDate);

    @POST("/api/Mobile/RidesSearch/GetClosestRides")
    Observable<SearchArmyRideListResponse> getRideListArmy(@Body RequestSearchRideListArmy requestSearchRideListArmy);

    @GET("/api/Mobile/Reservation")
    Observable<ReservationInformation> getReservation(@Query("id") String id);

    @GET("/api/Mobile/Reservation/Municipality")
    Observable<EditHugimReservation> getReservationById(@Query("id") String id);

    @PUT("/api/Mobile/Reservation")
    Observable<Response<Void>> editReservation(@Body ReservationInformation request);

    @PUT("/api/Mobile/Reservation/Municipality")
    Observable<Response<Void>> editHugimReservation(@Body EditHugimReservation request);

    @POST("/api/mobile/Approval/Save")
    Observable<Response<Void>> approveChange(@Body ApprovalParams request);

    @DELETE("/api/Mobile/Reservation")
    Observable<Response<Void>> deleteReservation(@Query("id") String id);

    @DELETE("/api/mobile/Reservation/Army")
    Observable<Response<Void>> deleteReservationArmy(@Query("id") String id);

    @DELETE("/api/mobile/Reservation/Municipality")
    Observable<Response<Void>> deleteReservationMunicipality(@Query("id") String id);

    /**
     * The Integer fills the {routeId} segment; a null argument makes Retrofit throw
     * IllegalArgumentException when the request is built, before anything is sent.
     */
    @POST("/api/Mobile/Route/Favorite/{routeId}")
    Observable<Response<Void>> saveFavoriteRoute(@Path("routeId") Integer routeId);

    @DELETE("/api/Mobile/Route/Favorite/{routeId}")
    Observable<Response<Void>> removeFavoriteRoute(@Path("routeId") Integer routeId);

    /**
     * Deleting a favorite station takes the id as a query parameter, while saving one posts a
     * StationId object as the body.
     */
    @DELETE("/api/Mobile/Reservation/FavoriteStations")
    Observable<Response<Void>> deleteFavoriteStation(@Query("stationId") Integer stationId);

    @POST("/api/Mobile/Reservation/FavoriteStations")
    Observable<Response<Void>> saveFavoriteStation(@Body StationId stationId);

    @POST("/api/Mobile/Reservation/Municipality/FavoriteShifts")
    Observable<Response<Void>> saveFavoriteShift(@Body ShiftId shiftId);

    @POST("/api/mobile/Reservation/Army/FavoriteStations")
    Observable<Response<Void>> saveFavoriteStationArmy(@Body StationId stationId);

    @DELETE("/api/mobile/Reservation/Army/FavoriteStations")
    Observable<Response<Void>> removeFavoriteStationArmy(@Query("stationId") Integer stationId);

    @POST("/api/mobile/Reservation/Municipality/FavoriteStations")
    Observable<Response<Void>> saveFavoriteStationMunicipality(@Body StationId stationId);

    @DELETE("/api/Mobile/Reservation/Municipality/FavoriteShifts")
    Observable<Response<Void>> deleteFavoriteShift(@Query("shiftId") Integer shiftId);

    @DELETE("/api/mobile/Reservation/Municipality/FavoriteStations")
    Observable<Response<Void>> removeFavoriteStationMunicipality(@Query("stationId") Integer stationId);

    /**
     * The address id is a primitive int sent as a query parameter, while saveFavouriteAddress
     * posts a whole Address as the body.
     */
    @DELETE("/api/Mobile/Locations/FavoriteAddress")
    Observable<Response<Void>> deleteFavouriteAddress(@Query("id") int addressId);

    @POST("/api/Mobile/Locations/FavoriteAddress")
    Observable<Response<Void>> saveFavouriteAddress(@Body Address body);

    /**
     * The ride id forms part of the path, while the end time below is sent in a
     * SaveAccEndTimeRequest body.
     */
    @POST("/api/Mobile/AccompanyTime/Start/{rideId}")
    Observable<Response<Void>> saveAccompanyStartTime(@Path("rideId") long rideId);

    @POST("/api/Mobile/AccompanyTime/End")
    Observable<Response<Void>> saveAccompanyEndTime(@Body SaveAccEndTimeRequest request);

    /**
     * Start, End and Reset share the RideTimeTracking body type and differ only in the path
     * segment.
     */
    @PUT("/api/Mobile/RideTimeTracking/Start")
    Observable<Response<Void>> startRideTimeTracking(@Body RideTimeTracking rideTimeTracking);

    @PUT("/api/Mobile/RideTimeTracking/End")
    Observable<Response<Void>> endRideTimeTracking(@Body RideTimeTracking rideTimeTracking);

    @PUT("/api/Mobile/RideTimeTracking/Reset")
    Observable<Response<Void>> resetRideTimeTracking(@Body RideTimeTracking rideTimeTracking);

    /**
     * getAllBranches and getActivityCenters call the same endpoint, and Gson maps the one reply
     * onto two different model types.
     */
    @GET("/api/Mobile/Branches/List")
    Observable<BranchesResponse> getAllBranches();

    @GET("/api/Mobile/Branches/List")
    Observable<HugimActivityCenter> getActivityCenters();

    @POST("/api/Mobile/Branches/Favorite")
    Observable<Response<Void>> saveFavoriteBranch(@Body BranchId branchId);

    @DELETE("/api/Mobile/Branches/Favorite")
    Observable<Response<Void>> deleteFavoriteBranch(@Query("branchId") int branchId);

    /**
     * A plain response type: the parsed BatteryLevelResponse is emitted on 2xx, and any other
     * status fails the stream.
     */
    @POST("/api/Mobile/Monitoring/BatteryLevel")
    Observable<BatteryLevelResponse> saveBatteryLevel(@Body BatteryLevelRequest batteryLevelRequest);

    @POST("/api/Mobile/Monitoring/GpsState")
    Observable<GpsStateResponse> saveGpsState(@Body GpsStateRequest gpsStateRequest);

    /**
     * No parameters: the POST goes out with an empty body and carries only the headers added by
     * the client's interceptor.
     */
    @POST("/api/Mobile/HealthStatement/Save")
    Observable<Response<Void>> saveHealthStatement();

    @POST("/WriteLog")
    Observable<WriteLogResponse> writeLog(@Body WriteLogRequest writeLogRequest);

    @POST("/api/Mobile/Reservation/Municipality/GetAvailableDates")
    Observable<HugimAvailableDate> getHugimAvailableDate(@Body GetReservationAvailableDatesRequest handle);

    @GET("/api/Mobile/Reservation/Municipality/Shifts")
    Observable<HugimActivities> getHugimActivities(@Query("branchId") Integer branchId);

    @GET("/api/Mobile/ReservationTemplates/List")
    Observable<List<Template>> getReservationTemplates();

    @POST("/api/Mobile/Monitoring/GetPassengerCheckIn")
    Observable<List<RideCheckInState>> getPassengerCheckIn(@Body List<Integer> rideIds);

    /**
     * types is one string parameter; any list form it needs is built by the caller.
     */
    @GET("/api/Mobile/CustomerData/GetCustomerData")
    Observable<FilterData> getFilterData(@Query("types") String types);

    @GET("/api/idffood/Sections/Branches")
    Observable<List<KMBranch>> getBranches();

    @GET("/api/idffood/Sections")
    Observable<Section> getSection(@Query("sectionId") int id);

    @POST("/api/idffood/Sections")
    Observable<Section> addSection(@Body Section body);

    @DELETE("/api/idffood/Sections")
    Observable<Response<Void>> deleteSection(@Query("sectionId") int id);

    @PUT("/api/idffood/Sections")
    Observable<Section> updateSection(@Body Section body);

    @GET("/api/idffood/Sections/List")
    Observable<List<Section>> getSectionsList(@Query("startDate") String startDate);

    @POST("/api/idffood/Reports/PlansSummary/Excel")
    Observable<Response<ResponseBody>> getPlansSummary(@Body Report body);

    /**
     * The String result still passes through the Gson converter, since no scalar converter is
     * added in create.
     */
    @GET("/api/idffood/Reports/FirstUnavailableWeek")
    Observable<String> getReportsFirstUnavailableWeek();

    @POST("/api/Mobile/Monitoring/CheckInPassenger")
    Observable<GenericResponse> checkInPassenger(@Body CheckInRequest request);

    /**
     * Builds the Retrofit implementation of the interface; its helpers supply the base URL, JSON
     * settings and HTTP client.
     */
    class Factory {

        private static final String TAG = "iShiftApiService";

        /**
         * Each call builds a new Retrofit, OkHttp client and authenticator, so instances share no
         * connection pool or lock, and a change of environment affects only instances created
         * after it.
         */
        public static iShiftApiService create(Context ctx) {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // Retrofit rejects a base URL whose path does not end in "/", so the environment's API
            // URL must satisfy that.
            retrofitBuilder.baseUrl(getBaseUrl(ctx));
            retrofitBuilder.client(getHttpClient(ctx));
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(getJson()));
            retrofitBuilder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
            // The returned proxy checks each method's annotations lazily, on that method's first
            // call, so an annotation error shows up then rather than here.
            return retrofitBuilder.build().create(iShiftApiService.class);
        }

        /**
         * The URL is read from the environment active at call time; public, so other code can read
         * the same value.
         */
        public static String getBaseUrl(Context ctx) {
            EnvironmentsHelper environmentsHelper = EnvironmentsHelper.getInstance(ctx);
            return environmentsHelper.getActiveEnvironment().getApiUrl();
        }

        /**
         * Public, so other code can share the same JSON rules the API converter uses.
         */
        public static Gson getJson() {
            Gson gson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .registerTypeAdapter(Date.class, new DateDeserializer())
                    .registerTypeAdapter(DateTime.class, new DateTimeSerializer())
                    .registerTypeAdapter(CoordinateSourceType.class, new CoordinateSourceTypeSerializer())
                    .create();
            return gson;
        }

        /**
         * Builds the client in a fixed order: the authenticator, then the logging interceptor,
         * then the header interceptor, then the timeouts.
         */
        private static OkHttpClient getHttpClient(Context ctx) {
            try {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                // Reads the debuggable flag from the manifest's application info, so the logging
                // level follows the build's flag rather than a runtime setting.
                boolean debuggable = (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                // BODY logs headers and full bodies of requests and replies; NONE turns logging
                // off.
                logging.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
                OkHttpClient.Builder builder = new OkHttpClient.Builder();

                // Refreshes the session token on 401; falls back to a new login when the refresh fails
                class TokenAuthenticator implements Authenticator {

                    /**
                     * OkHttp calls this when a response has status 401; returning a request
                     * retries with it, and returning null gives up and delivers the 401 to the
                     * caller.
                     */
                    @Override
                    public Request authenticate(Route route, okhttp3.Response response) {
                        // The lock is the one authenticator instance of this client, so concurrent
                        // 401s on the same client refresh one at a time instead of in parallel.
                        synchronized (this) {
                            IdentityService identityService = IdentityService.getInstance();
                            // The refresh runs synchronously on OkHttp's thread, which is allowed
                            // because authenticate is already called off the main thread by the
                            // HTTP call.
                            if (identityService.refreshAuthorization()) {
                                // A refresh that reports success but leaves the stored
                                // authorization empty falls through to return null, so the
                                // original 401 reaches the caller.
                                if (!SPManager.getInstance(ctx).getAuthorization().isEmpty()) {
                                    // The retry does not pass through the application interceptors
                                    // again, so both headers are set here; header() replaces any
                                    // value already present instead of adding a second one.
                                    return response.request().newBuilder()
                                            .header("Authorization", SPManager.getInstance(ctx).getAuthorization())
                                            .header("lang", SPManager.getInstance(ctx).getLanguage())
                                            .build();
                                }
                            } else {
                                // The error log is written even when the app is in the background;
                                // only the session reset and login below depend on the app being
                                // open.
                                ShiftApplication.get(ctx).getBackendManager().logToServer(TAG, LogLevel.Error, "Autologin with refresh token failed");
                                if (ShiftApplication.get(ctx).isAppOpened()) {
                                    ShiftApplication.get(ctx).getBackendManager().logToServer(TAG, "Perform new login via mobile and otp");
                                    // The session is cleared before the login screen is opened, so
                                    // the stored credentials are gone when the new login starts.
                                    IdentityService.getInstance().cleanSession();
                                    ctx.startActivity(LoginActivity.newIntent(ctx));
                                }
                            }
                        }
                        // Also reached after a retry request is built, but never returns past it;
                        // any further 401 calls this method again, up to OkHttp's follow-up limit.
                        return null;
                    }
                }
                builder.authenticator(new TokenAuthenticator());
                // Added before the header interceptor, so the logged request lacks the lang and
                // Authorization headers; the logged reply is complete.
                builder.addInterceptor(logging);
                // Runs on every request, reading the stored language and authorization at send
                // time so that updates after a refresh or login apply at once.
                builder.addInterceptor(chain -> {
                    Request request = chain.request();
                    Request.Builder builder1 = request.newBuilder();
                    // addHeader appends, so a lang header already on the request is kept alongside
                    // this one.
                    builder1.addHeader("lang", SPManager.getInstance(ctx).getLanguage());
                    // With an empty stored value no Authorization header is sent, and a request
                    // that needs it gets a 401 that goes to the authenticator.
                    if (!SPManager.getInstance(ctx).getAuthorization().isEmpty()) {
                        builder1.addHeader("Authorization", SPManager.getInstance(ctx).getAuthorization());
                    }
                    return chain.proceed(builder1.build());
                });
                // Read and connect wait up to 120 seconds each; the write timeout keeps OkHttp's
                // default.
                builder.readTimeout(120, TimeUnit.SECONDS);
                builder.connectTimeout(120, TimeUnit.SECONDS);
                // The constructor taking a builder produces the same client as builder.build().
                return new OkHttpClient(builder);
            } catch (Exception e) {
                // Anything thrown while building the client reaches create as an unchecked
                // RuntimeException wrapping the cause.
                throw new RuntimeException(e);
            }
        }

    }

}
