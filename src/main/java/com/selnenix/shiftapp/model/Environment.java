/*
 * Holds one server environment's settings, which Gson fills from JSON with each annotated field
 * bound to the snake_case key named in its annotation. Instances are read-only: getters return the
 * parsed values as they are, except the default search distance, which is replaced when zero.
 */
package com.selnenix.shiftapp.model;

import com.google.gson.annotations.SerializedName;
import com.selnenix.shiftapp.model.entities.EnvironmentConfig;

import java.util.ArrayList;
import java.util.List;

public class Environment {

  @SerializedName("api_url")
  private String apiUrl;

  @SerializedName("android_app_version")
  private String appVersion;

  @SerializedName("config")
  private EnvironmentConfig config;

  @SerializedName("default_search_distance")
  private float defaultSearchDistance;

  @SerializedName("extended_tracking")
  private boolean extendedTracking;

  @SerializedName("health_asking")
  private boolean healthAsking;

  @SerializedName("identity_service_url")
  private String identityServiceUrl;

  @SerializedName("maintenance_mode")
  private boolean maintenanceModeEnabled;

  @SerializedName("max_location_accuracy")
  private float maxLocationAccuracy;

  @SerializedName("android_min_supported_version")
  private String minSupportedVersion;

  /**
   * Because the class has an implicit no-argument constructor, this initializer runs before
   * parsing, so the list is empty rather than null when the JSON lacks the key.
   */
  @SerializedName("not_restricted_customers")
  private final List<Integer> notRestrictedCustomers = new ArrayList<>();

  /**
   * Has no annotation, so Gson's field naming decides which JSON key fills it.
   */
  private String name;

  public String getApiUrl() {
    return apiUrl;
  }

  public String getAppVersion() {
    return appVersion;
  }

  public EnvironmentConfig getConfig() {
    return config;
  }

  /**
   * Zero is treated as unset: a missing key leaves the float at 0, which returns 60000, while 5000
   * returns 5000; an explicit 0 also yields 60000.
   */
  public float getDefaultSearchDistance() {
    return defaultSearchDistance == 0 ? 60000 : defaultSearchDistance;
  }

  public String getIdentityServiceUrl() {
    return identityServiceUrl;
  }

  public float getMaxLocationAccuracy() {
    return maxLocationAccuracy;
  }

  public String getMinSupportedVersion() {
    return minSupportedVersion;
  }

  public String getName() {
    return name;
  }

  public List<Integer> getNotRestrictedCustomers() {
    return notRestrictedCustomers;
  }

  public boolean isExtendedTracking() {
    return extendedTracking;
  }

  public boolean isHealthAsking() {
    return healthAsking;
  }

  public boolean isMaintenanceModeEnabled() {
    return maintenanceModeEnabled;
  }

  /**
   * The text shown for this object is its name, which is null if the JSON had none.
   */
  @Override
  public String toString() {
    return name;
  }
}
