package com.selnenix.shiftapp.model.services;

import android.content.Context;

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

import ed.f;

import retrofit2.Response;
import retrofit2.Retrofit;

import hg.h_2;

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
import bd.a_2;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Retrofit interface for the backend. Paths that start with a slash resolve against the host root
 * of the base URL and drop any path segment the base URL carries. A path without a leading slash
 * resolves relative to the base URL instead.
 */
public interface iShiftApiService {

    /**
     * Response<Void> exposes the status code and headers while discarding any body.
     */
    @POST("/api/mobile/Manage/Register")
    f<Response<Void>> registerMobile(@Body RegisterMobileRequest request);

    @GET("/api/Mobile/Persons/FindPerson")
    f<FindPersonResponse> findPerson(@Query("contact") String phoneNo, @Query("identity") String identityNo);

    @GET("/api/Mobile/Persons/FindMember")
    f<FindMemberResponse> findMember(@Query("contact") String phoneNo, @Query("identity") String identityNo, @Query("role") int role);

    /**
     * Same endpoint as findMember. The primitive customerId is always sent, so 0 goes out as
     * customerId=0.
     */
    @GET("/api/Mobile/Persons/FindMember")
    f<FindMemberResponse> findMemberWithCustomerId(@Query("contact") String phoneNo, @Query("identity") String identityNo, @Query("role") int role, @Query("customerId") long customerId);

    /**
     * Retrofit repeats the query name for each list element, so [3, 7] becomes id=3&id=7. An empty
     * list sends no id at all.
     */
    @GET("/api/Mobile/CustomersPolicies/Passenger")
    f<List<PassengerPolicy>> fetchPassengerCustomerPolicy(@Query("id") List<Integer> customerIds);

    @GET("/api/Mobile/Policies/Passenger")
    f<Response<PassengerPolicy>> fetchPassengerPolicies();

    @GET("/api/Mobile/CustomersPolicies/Supervisor")
    f<List<SupervisorPolicy>> fetchSupervisorCustomerPolicy(@Query("id") List<Integer> customerIds);

    @GET("/api/Mobile/Policies/Supervisor")
    f<Response<SupervisorPolicy>> fetchSupervisorPolicies();

    @GET("/api/Mobile/CustomersPolicies/Commander")
    f<List<SupervisorPolicy>> fetchCommanderCustomerPolicy(@Query("id") List<Integer> customerIds);

    @GET("/api/Mobile/Policies/Commander")
    f<Response<SupervisorPolicy>> fetchCommanderPolicies();

    @GET("/api/Mobile/Policies/Accompany")
    f<Response<AccompanyPolicy>> fetchAccompanyPolicies();

    @GET("/api/Mobile/User/Roles")
    f<Response<List<Customer>>> fetchRoles();

    /**
     * The customerType value is URL-encoded into the path. A null value makes Retrofit throw
     * instead of sending the request. The body map is serialized by the Gson instance from
     * getJson.
     */
    @POST("/api/Mobile/Rides/{customerType}")
    f<Response<List<Ride>>> getRides(@Path("customerType") String customerType, @Body Map<String, Object> requestBody);

    @POST("/api/Mobile/Accompany/Save")
    f<ResponseCreateAcc> createAccompany(@Body PersonAccompany create);

    @POST("/api/Mobile/Driver/CreateDriver")
    f<PersonDriver> createDriver(@Body PersonDriver create);

    @GET("/api/Mobile/Activities/GetTempComments")
    f<List<RideComment>> getTempComments(@Query("routeId") long routeId,
                                              @Query("activeDate") String activeDate);

    @GET("/api/Mobile/Accompany/GetList")
    f<ResponseShortPersons> getAccList();

    @GET("/api/Mobile/Branch/GetList")
    f<List<Department>> getDepartmentList();

    @GET("/api/Mobile/Passengers/List")
    f<ResponseShortPersons> getPassListByCustomer();

    @GET("/api/Mobile/ShuttleCompany/GetList")
    f<ResponseShortPersons> getShuttleList();

    @GET("/api/Mobile/Cars/GetList")
    f<ResponseCarPersons> getCarList(@Query("shuttleCompanyId") long shuttleCompanyId);

    @GET("/api/Mobile/Driver/GetList")
    f<List<Driver>> getDriverList(@Query("shuttleCompanyId") long shuttleCompanyId);

    @POST("/api/Mobile/RidesSearch/GetRidesToJoin")
    f<List<JoinRideResponse>> getJoinRideList(@Body JoinListRequest req);

    @GET("/api/Mobile/Rides/Details")
    f<RideDetails> getRideDetail(@Query("rideId") long rideId);

    @PUT("/api/Mobile/Route/Change/CancelRide")
    f<CreateChangeResponse> changeCancelRideCreateChange(@Body RequestCreateChange body);

    @PUT("/api/Mobile/Route/Change/Time")
    f<CreateChangeResponse> changeTimeCreateChange(@Body RequestCreateChange body);

    @PUT("/api/Mobile/Route/Change/ShuttleSettings")
    f<CreateChangeResponse> changeShuttleCompany(@Body RequestCreateChange body);

    @PUT("/api/Mobile/Route/Change/RemoveShuttleCompany")
    f<CreateChangeResponse> removeShuttleCompany(@Body RequestCreateChange body);

    @PUT("/api/Mobile/Route/Change/SetSupervisor")
    f<CreateChangeResponse> setSupervisor(@Body RequestCreateChange body);

    @PUT("/api/Mobile/Route/Change/AddSupervisor")
    f<CreateChangeResponse> assignSupervisor(@Body RequestCreateChange body);

    @PUT("/api/Mobile/Route/Change/RemoveSupervisor")
    f<CreateChangeResponse> removeSupervisor(@Body RequestCreateChange body);

    @PUT("/api/Mobile/Route/Change/Accompany")
    f<CreateChangeResponse> changeAccompanyCreateChange(@Body RequestCreateChange body);

    /**
     * This path's case differs from most entries. It is sent exactly as written, as are the other
     * lowercase mobile paths.
     */
    @PUT("/api/mobile/Route/Change/Accompany/SetRequired")
    f<CreateChangeResponse> changeAccRequiredCreateChange(@Body RequestCreateChange body);

    @PUT("/api/Mobile/Route/Change/AccompanyReset")
    f<CreateChangeResponse> changeAccRemoveCreateChange(@Body RequestCreateChange body);

    @PUT("/api/Mobile/Route/Change/JoinRide")
    f<Response<Void>> joinRide(@Body JoinRideRequest req);

    @PUT("/api/Mobile/Route/Change/JoinRideByQr")
    f<Response<Void>> joinRideByQr(@Body JoinRideRequest req);

    @PUT("/api/Mobile/Route/Change/AddPassenger")
    f<CreateChangeResponse> changePassengerAddCreateChange(@Body RequestCreateChange body);

    @PUT("/api/Mobile/Route/Change/RemovePassenger")
    f<CreateChangeResponse> changePassengerRemoveCreateChange(@Body RequestCreateChange body);

    @POST("/api/Mobile/RouteChangeValidation/Car")
    f<Response<Void>> routeChangeValidation(@Body RequestValidateCar body);

    @POST("/api/Mobile/Manage/ResetPushToken")
    f<Void> resetPushToken(@Body ResetPushTokenRequest request);

    /**
     * POST with only a query parameter, so Retrofit sends an empty request body.
     */
    @POST("/api/Mobile/Manage/UserLanguage")
    f<Response<Void>> sendUserLanguage(@Query("language") String language);

    @GET("/api/Mobile/Reservation/Initial")
    f<BusinessReservationInitialData> initialBusinessReservation();

    @GET("/api/Mobile/Reservation/Army/Initial")
    f<ArmyReservationInitialData> getArmyReservationInitialData();

    /**
     * This path has no leading slash, so it is appended to the base URL's path rather than to the
     * host root. Both forms give the same URL only when the base URL has no path beyond the host.
     */
    @GET("api/Mobile/Reservation/Stations")
    f<HugimStations> getBusinessReservationStations();

    @GET("/api/Mobile/Geodata/Autocomplete")
    f<List<SearchAddress>> searchAddress(@Query("text") String addressText);

    /**
     * customerIds is a single query value. Callers encode any list into this string themselves.
     */
    @GET("/api/Mobile/MasterCustomer/Branches")
    f<List<FilterDataValue>> getBranchesForMasterCustomer(@Query("customerIds") String customerIds);
    @GET("/api/Mobile/MasterCustomer/Tags")
    f<List<FilterDataValue>> getTagsForMasterCustomer(@Query("customerIds") String customerIds);

    @GET("/api/Mobile/Reservation/Municipality/Initial")
    f<HugimMunicipalityInitialData> getInitialDataAboutMunicipality();

    @GET("/api/Mobile/Reservation/Municipality/Stations")
    f<HugimStations> getHugimStations();

    @POST("/api/Mobile/Reservation/GetAvailableDates")
    f<List<Date>> getAvailableDatesForShift(@Body GetReservationAvailableDatesRequest req);

    @GET("/api/Mobile/Reservation/Army/Times")
    f<ArrayList<ArmyReservationTime>> getArmyReservationTimes(
            @Query("date") String date,
            @Query("direction") int direction,
            @Query("branchId") int branchId
    );

    @GET("/api/Mobile/Reservation/Army/List")
    f<ReservationArmyListResponse> getReservationListArmy();

    @POST("/api/Mobile/Reservation/Army/GetAvailableDates")
    f<ArmyReservationDates> getArmyReservationDates(@Body GetArmyReservationAvailableDatesRequest param);

    @GET("/api/Mobile/Reservation/Addresses")
    f<HugimAddressInitialData> getInitialDataAboutAddress();

    /**
     * Both direction arguments use the same query name, so Retrofit sends directions twice. For
     * example, 1 and 2 give directions=1&directions=2. A null argument is omitted, leaving a
     * single directions value.
     */
    @GET("/api/Mobile/Reservation/Shifts")
    f<List<Shift>> getShifts(
            @Query("directions")
            Integer direction,
            @Query("directions")
            Integer secondDirection,
            @Query("branchId")
            int branchId
    );

    @GET("/api/Mobile/Monitoring/GetMonitoringTasks")
    f<MonitoringTaskResponse> getMonitoringTasks(@Query("deviceId") String deviceId);

    /**
     * Resolves at the host root, outside the /api prefix used elsewhere.
     */
    @POST("/SaveCoordinates")
    f<Response<Void>> saveCoordinates(@Body MonitoringCoordinate body);

    @POST("/StopMonitoring")
    f<Response<Void>> stopMonitoring(@Body StopMonitoringRequest body);

    @GET("/api/Mobile/Locations/Addresses")
    f<ReservationUserInformation> getReservationUserAddresses();

    @POST("/api/Mobile/Reservation")
    f<Response<Void>> createReservation(@Body CreateReservation request);

    @POST("/api/Mobile/Reservation/Municipality")
    f<Response<Void>> saveHugimReservation(@Body SaveHugimReservation request);

    @POST("/api/Mobile/Reservation/ValidateTime")
    f<TimeOverlappingResponse> createReservationValidateTime(@Body ValidateTimeRequest request);

    @POST("/api/Mobile/Reservation/Municipality/ValidateTime")
    f<TimeOverlappingResponse> createMunicipalityReservationValidateTime(@Body ValidateTimeRequest request);

    @GET("/api/Mobile/Reservation/List")
    f<ReservationListResponse> getReservationList();

    @GET("/api/Mobile/Reservation/Municipality/List")
    f<ReservationListResponse> getMunicipalityReservationList();

    /**
     * The date goes in the query string, while the route ids go in the body as a JSON array.
     */
    @POST("/api/Mobile/Activities/Get")
    f<List<RideActivities>> getRideActivities(@Query("date") String date, @Body List<Integer> routeId);

    @POST("/api/Mobile/RoutesAudit/GetChanges")
    f<List<RideUpdates>> getRideChanges(@Query("date") String date, @Body List<Integer> routeId);

    @DELETE("/api/Mobile/ReservationTemplates")
    f<Response<Void>> removeTemplate(@Query("templateId") int templateId);

    @POST("/api/Mobile/ReservationTemplates")
    f<Response<Void>> saveTemplate(@Body NewTemplate template);

    @POST("/api/Mobile/Reservation/Army")
    f<Response<Void>> createReservationArmy(@Body ReservationArmy reservation);

    @PUT("/api/Mobile/Reservation/Army")
    f<Response<Void>> editReservationArmy(@Body ReservationArmy reservation);

    @GET("/api/Mobile/Reservation/Army")
    f<ReservationArmy> getReservationArmy(@Query("id") String id);

    @POST("/api/Mobile/RoutesAudit/Get")
    f<List<RouteAudit>> getRoutesAudit(@Query("date") String date, @Body ArrayList<Long> routeIds);

    @GET("/api/Mobile/RideMonitoringPath/Get")
    f<List<MonitoredPaths>> getMonitoredPath(@Query("rideId") long rideId);

    @POST("/api/Mobile/VehicleOccupancy/Get")
    f<List<VehicleOccupancy>> getVehicleOccupancy(@Body List<Integer> rideIds);

    /**
     * Each array element becomes its own p parameter, the same way lists are expanded.
     */
    @GET("/api/Coordinates/Get")
    f<List<MonitoredPaths>> getCoordinates(@Query("rideId") long rideId, @Query("p") int[] points);

    @GET("/api/Mobile/User/ChildPassengers")
    f<Response<List<ChildCustomer>>> fetchChildPassengers();

    /**
     * The argument named routeId is sent as the rideId query parameter.
     */
    @GET("/api/Mobile/Passengers/AssignedOnRide")
    f<AssignedPassengersResponse> getAssignedPassengers(@Query("rideId") int routeId);

    @GET("/api/Mobile/Route/RideSupervisors")
    f<RideSupervisorResponse> getRideSupervisors(@Query("routeId") int routeId, @Query("activeDate") String activeDate);

    @POST("/api/Mobile/RidesSearch/GetClosestRides")
    f<SearchArmyRideListResponse> getRideListArmy(@Body RequestSearchRideListArmy requestSearchRideListArmy);

    @GET("/api/Mobile/Reservation")
    f<ReservationInformation> getReservation(@Query("id") String id);

    @GET("/api/Mobile/Reservation/Municipality")
    f<EditHugimReservation> getReservationById(@Query("id") String id);

    @PUT("/api/Mobile/Reservation")
    f<Response<Void>> editReservation(@Body ReservationInformation request);

    @PUT("/api/Mobile/Reservation/Municipality")
    f<Response<Void>> editHugimReservation(@Body EditHugimReservation request);

    @POST("/api/mobile/Approval/Save")
    f<Response<Void>> approveChange(@Body ApprovalParams request);

    @DELETE("/api/Mobile/Reservation")
    f<Response<Void>> deleteReservation(@Query("id") String id);

    @DELETE("/api/mobile/Reservation/Army")
    f<Response<Void>> deleteReservationArmy(@Query("id") String id);

    @DELETE("/api/mobile/Reservation/Municipality")
    f<Response<Void>> deleteReservationMunicipality(@Query("id") String id);

    /**
     * A null routeId makes Retrofit throw before any request is sent, because path values cannot
     * be null.
     */
    @POST("/api/Mobile/Route/Favorite/{routeId}")
    f<Response<Void>> saveFavoriteRoute(@Path("routeId") Integer routeId);

    @DELETE("/api/Mobile/Route/Favorite/{routeId}")
    f<Response<Void>> removeFavoriteRoute(@Path("routeId") Integer routeId);

    /**
     * A null stationId drops the query parameter instead of sending it empty.
     */
    @DELETE("/api/Mobile/Reservation/FavoriteStations")
    f<Response<Void>> deleteFavoriteStation(@Query("stationId") Integer stationId);

    @POST("/api/Mobile/Reservation/FavoriteStations")
    f<Response<Void>> saveFavoriteStation(@Body StationId stationId);

    @POST("/api/Mobile/Reservation/Municipality/FavoriteShifts")
    f<Response<Void>> saveFavoriteShift(@Body ShiftId shiftId);

    @POST("/api/mobile/Reservation/Army/FavoriteStations")
    f<Response<Void>> saveFavoriteStationArmy(@Body StationId stationId);

    @DELETE("/api/mobile/Reservation/Army/FavoriteStations")
    f<Response<Void>> removeFavoriteStationArmy(@Query("stationId") Integer stationId);

    @POST("/api/mobile/Reservation/Municipality/FavoriteStations")
    f<Response<Void>> saveFavoriteStationMunicipality(@Body StationId stationId);

    @DELETE("/api/Mobile/Reservation/Municipality/FavoriteShifts")
    f<Response<Void>> deleteFavoriteShift(@Query("shiftId") Integer shiftId);

    @DELETE("/api/mobile/Reservation/Municipality/FavoriteStations")
    f<Response<Void>> removeFavoriteStationMunicipality(@Query("stationId") Integer stationId);

    @DELETE("/api/Mobile/Locations/FavoriteAddress")
    f<Response<Void>> deleteFavouriteAddress(@Query("id") int addressId);

    @POST("/api/Mobile/Locations/FavoriteAddress")
    f<Response<Void>> saveFavouriteAddress(@Body Address body);

    @POST("/api/Mobile/AccompanyTime/Start/{rideId}")
    f<Response<Void>> saveAccompanyStartTime(@Path("rideId") long rideId);

    @POST("/api/Mobile/AccompanyTime/End")
    f<Response<Void>> saveAccompanyEndTime(@Body SaveAccEndTimeRequest request);

    @PUT("/api/Mobile/RideTimeTracking/Start")
    f<Response<Void>> startRideTimeTracking(@Body RideTimeTracking rideTimeTracking);

    @PUT("/api/Mobile/RideTimeTracking/End")
    f<Response<Void>> endRideTimeTracking(@Body RideTimeTracking rideTimeTracking);

    @PUT("/api/Mobile/RideTimeTracking/Reset")
    f<Response<Void>> resetRideTimeTracking(@Body RideTimeTracking rideTimeTracking);

    /**
     * Shares its endpoint with getActivityCenters, where the same response body is parsed into a
     * different type.
     */
    @GET("/api/Mobile/Branches/List")
    f<BranchesResponse> getAllBranches();

    @GET("/api/Mobile/Branches/List")
    f<HugimActivityCenter> getActivityCenters();

    @POST("/api/Mobile/Branches/Favorite")
    f<Response<Void>> saveFavoriteBranch(@Body BranchId branchId);

    @DELETE("/api/Mobile/Branches/Favorite")
    f<Response<Void>> deleteFavoriteBranch(@Query("branchId") int branchId);

    @POST("/api/Mobile/Monitoring/BatteryLevel")
    f<BatteryLevelResponse> saveBatteryLevel(@Body BatteryLevelRequest batteryLevelRequest);

    @POST("/api/Mobile/Monitoring/GpsState")
    f<GpsStateResponse> saveGpsState(@Body GpsStateRequest gpsStateRequest);

    @POST("/api/Mobile/HealthStatement/Save")
    f<Response<Void>> saveHealthStatement();

    @POST("/WriteLog")
    f<WriteLogResponse> writeLog(@Body WriteLogRequest writeLogRequest);

    @POST("/api/Mobile/Reservation/Municipality/GetAvailableDates")
    f<HugimAvailableDate> getHugimAvailableDate(@Body GetReservationAvailableDatesRequest handle);

    @GET("/api/Mobile/Reservation/Municipality/Shifts")
    f<HugimActivities> getHugimActivities(@Query("branchId") Integer branchId);

    @GET("/api/Mobile/ReservationTemplates/List")
    f<List<Template>> getReservationTemplates();

    @POST("/api/Mobile/Monitoring/GetPassengerCheckIn")
    f<List<RideCheckInState>> getPassengerCheckIn(@Body List<Integer> rideIds);

    @GET("/api/Mobile/CustomerData/GetCustomerData")
    f<FilterData> getFilterData(@Query("types") String types);

    @GET("/api/idffood/Sections/Branches")
    f<List<KMBranch>> getBranches();

    @GET("/api/idffood/Sections")
    f<Section> getSection(@Query("sectionId") int id);

    @POST("/api/idffood/Sections")
    f<Section> addSection(@Body Section body);

    @DELETE("/api/idffood/Sections")
    f<Response<Void>> deleteSection(@Query("sectionId") int id);

    @PUT("/api/idffood/Sections")
    f<Section> updateSection(@Body Section body);

    @GET("/api/idffood/Sections/List")
    f<List<Section>> getSectionsList(@Query("startDate") String startDate);

    /**
     * ResponseBody keeps the file content as raw bytes and bypasses the Gson converter.
     */
    @POST("/api/idffood/Reports/PlansSummary/Excel")
    f<Response<ResponseBody>> getPlansSummary(@Body Report body);

    @GET("/api/idffood/Reports/FirstUnavailableWeek")
    f<String> getReportsFirstUnavailableWeek();

    @POST("/api/Mobile/Monitoring/CheckInPassenger")
    f<GenericResponse> checkInPassenger(@Body CheckInRequest request);

    /**
     * Builds configured instances of this interface: Gson conversion, language and authorization
     * headers, and token refresh on 401.
     */
    class Factory {

        /**
         * Tag attached to the server log entries written by the authenticator.
         */
        private static final String TAG = "iShiftApiService";

        /**
         * Builds a new service on each call. The base URL is read from the active environment only
         * here, so switching environment affects only services created afterwards.
         */
        public static iShiftApiService create(Context ctx) {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(getBaseUrl(ctx));
            retrofitBuilder.client(getHttpClient(ctx));
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(getJson()));
            retrofitBuilder.addCallAdapterFactory(new h_2());
            return retrofitBuilder.build().create(iShiftApiService.class);
        }

        /**
         * Resolved on every call, so it reflects whichever environment is active at that moment.
         */
        public static String getBaseUrl(Context ctx) {
            EnvironmentsHelper environmentsHelper = EnvironmentsHelper.getInstance(ctx);
            return environmentsHelper.getActiveEnvironment().getApiUrl();
        }

        /**
         * Adapters registered with registerTypeAdapter match the exact declared type, not
         * subclasses. With HTML escaping disabled, characters such as <, > and & are written
         * literally instead of as unicode escape sequences.
         */
        public static Gson getJson() {
            Gson gson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .registerTypeAdapter(Date.class, new DateDeserializer())
                    .registerTypeAdapter(a_2.class, new DateTimeSerializer())
                    .registerTypeAdapter(CoordinateSourceType.class, new CoordinateSourceTypeSerializer())
                    .create();
            return gson;
        }

        /**
         * Any exception while building the client is rethrown unchecked, so create fails at once
         * instead of returning a service without a client.
         */
        private static OkHttpClient getHttpClient(Context ctx) {
            try {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                OkHttpClient.Builder builder = new OkHttpClient.Builder();

                // Refreshes the session token on 401; falls back to a new login when the refresh fails
                class TokenAuthenticator implements Authenticator {

                    /**
                     * OkHttp calls this on a 401 response. Returning a request retries the call;
                     * returning null gives up. If the retried request also gets 401, OkHttp calls
                     * this again, bounded by its follow-up limit.
                     */
                    @Override
                    public Request authenticate(Route route, okhttp3.Response response) {
                        // Locks on the single authenticator instance, so concurrent 401 responses
                        // run their refreshes one after another rather than in parallel.
                        synchronized (this) {
                            IdentityService identityService = IdentityService.getInstance();
                            if (identityService.refreshAuthorization()) {
                                if (!SPManager.getInstance(ctx).getAuthorization().isEmpty()) {
                                    // A retry built here does not pass back through the
                                    // application interceptors registered below, so it has to
                                    // carry Authorization and lang itself. If the stored
                                    // authorization is empty even after a successful refresh, the
                                    // method falls through to null and the 401 reaches the caller.
                                    return response.request().newBuilder()
                                            .d("Authorization", SPManager.getInstance(ctx).getAuthorization())
                                            .d("lang", SPManager.getInstance(ctx).getLanguage())
                                            .build();
                                }
                            } else {
                                ShiftApplication.get(ctx).getBackendManager().logToServer(TAG, LogLevel.Error, "Autologin with refresh token failed");
                                // The login screen is opened only when isAppOpened reports true.
                                // Otherwise the failure is only logged and the session is left as
                                // it is.
                                if (ShiftApplication.get(ctx).isAppOpened()) {
                                    ShiftApplication.get(ctx).getBackendManager().logToServer(TAG, "Perform new login via mobile and otp");
                                    IdentityService.getInstance().cleanSession();
                                    ctx.startActivity(LoginActivity.newIntent(ctx));
                                }
                            }
                        }
                        // Reached on every path that does not retry, including a failed refresh.
                        return null;
                    }
                }
                // One authenticator instance serves every request from this client, which is what
                // makes its lock shared across calls.
                builder.authenticator(new TokenAuthenticator());
                builder.addInterceptor(logging);
                // Application interceptors run in the order they are added, so the logging
                // interceptor above sees each request before this one attaches lang and
                // Authorization. The stored values are read on every request, so a new token or
                // language applies to the next call without rebuilding the client.
                builder.addInterceptor(chain -> {
                    Request request = chain.request();
                    Request.Builder builder1 = request.newBuilder();
                    builder1.a("lang", SPManager.getInstance(ctx).getLanguage());
                    // With no stored authorization the request goes out without an Authorization
                    // header, not with an empty one.
                    if (!SPManager.getInstance(ctx).getAuthorization().isEmpty()) {
                        builder1.a("Authorization", SPManager.getInstance(ctx).getAuthorization());
                    }
                    return chain.proceed(builder1.build());
                });
                builder.b(120, TimeUnit.SECONDS);
                builder.a(120, TimeUnit.SECONDS);
                return new OkHttpClient(builder);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    }

}
