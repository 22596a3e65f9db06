/*
 * Lists the supported interface languages, each with a display title, a language code and a
 * right-to-left flag.
 */
package com.selnenix.shiftapp.model.enums;

public enum AppLanguage {
  Hebrew("עברית", "he", true),
  English("English", "en", false);

  private final String title;
  private final String code;
  private final Boolean rtlMode;

  AppLanguage(String title, String code, boolean rtlMode) {
    this.title = title;
    this.code = code;
    this.rtlMode = rtlMode;
  }

  /**
   * Falls back to Hebrew for a null or unmatched code. Matching is exact and case-sensitive, so
   * "EN" also yields Hebrew.
   */
  public static AppLanguage getByCode(String code) {
    if (code == null) {
      return Hebrew;
    }
    for (AppLanguage type : AppLanguage.values()) {
      if (code.equals(type.code)) {
        return type;
      }
    }
    return Hebrew;
  }

  public String getCode() {
    return code;
  }

  public boolean isRTLModeEnabled() {
    return rtlMode;
  }

  @Override
  public String toString() {
    return title;
  }
}
