/*
 * Static checks for text the user types in: name trimming, a loose email check and a digits-only
 * phone check.
 */
package com.selnenix.shiftapp.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserNameUtils {
    /**
     * Only strips leading and trailing whitespace; null input throws NullPointerException.
     */
    public static String getCroppedUserName(String fullName) {
        return fullName.trim();
    }

    public static boolean isValidEmailAddress(String email){
        // Accepts any text with at least one character on each side of an @, for example "a@b".
        String ePattern = "^(.+)@(.+)";
        if(email == null){
            return false;
        }
        else{
            return email.matches(ePattern);
        }
    }

    public static boolean isValidPhoneNumber(String phoneNumber){
        if (phoneNumber == null || phoneNumber.isEmpty()){
            return false;
        }
        // The whole string must be 10 to 13 digits, with no plus sign, spaces or dashes.
        Pattern pattern = Pattern.compile("([0-9]){10,13}");
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }


}
