/*
 * Holds the update-password screen's English labels, completion message and three password-rule
 * messages, and returns those rule messages as an ordered list.
 */
package com.calvovio.login.language;

import java.util.ArrayList;

public class UpdatePasswordEnglishText
{
    public static final String UPDATE_PASSWORD = "Update Password";
    public static final String OLD_PASSWORD = "Current Password";
    public static final String NEW_PASSWORD = "New Password";
    public static final String CONFIRM_NEW_PASSWORD = "Confirm New Password";

    public static final String COMPLETE = "Your password has been updated";

    /**
     * The levels tighten in order: level 1 needs mixed case and 8 characters, level 2 adds digits,
     * level 3 adds special characters.
     */
    public static final String PASSWORD_LEVEL_1 = "Your password must contain upper and lowercase letters, and be at least 8 characters long";
    public static final String PASSWORD_LEVEL_2 = "Your password must be at least 8 characters, and must contain uppercase letters, lowercase letters and numbers";
    public static final String PASSWORD_LEVEL_3 = "Your password must be at least 8 characters, and must contain uppercase letters, lowercase letters, numbers and special characters";

    /**
     * Returns a fresh list filled level 1 to 3, so a rule's index is its level minus one, e.g.
     * index 2 is PASSWORD_LEVEL_3.
     */
    public static ArrayList<String> getPasswordLevels()
    {
        ArrayList<String> passwordLevels = new ArrayList<String>(3);
        passwordLevels.add(PASSWORD_LEVEL_1);
        passwordLevels.add(PASSWORD_LEVEL_2);
        passwordLevels.add(PASSWORD_LEVEL_3);
        return passwordLevels;
    }
}
