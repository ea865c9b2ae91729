/*
 * Holds the login screen's English labels and messages as static string constants, under the same
 * names as the Chinese and Portuguese classes so one can stand in for another.
 */
package com.calvovio.login.language;

public class LoginEnglishText
{
    public static final String YES = "Yes";
    public static final String NO = "No";

    public static final String ABOUT = "About";

    public static final String LANGUAGE = "English";
    public static final String LANGUAGE_OPTION = "Language";

    public static final String USER_NAME = "Username";
    public static final String PASSWORD = "Password";

    public static final String AUTO_LOGIN = "Keep me logged in";
    public static final String LOGIN = "Login";
    public static final String EXIT = "Exit";

    public static final String ENTER_VALUES_ERROR_MESSAGE = "Please enter values for highlighted fields";
    public static final String USER_NOT_FOUND = "User Not Found";
    /**
     * Phrased as a yes/no question, matching the YES and NO labels above.
     */
    public static final String INCORRECT_USERNAME_OR_PASSWORD = "Incorrect username/password. Would you like to change user?";
}
